/*
 * A plain holder pairing a video's text with its link.
 */
package models;

/** One video lesson of a language (ItemAdapter kind 8): its description and its link. */
public class VideoItem {
    public String content;
    public String link;
}
