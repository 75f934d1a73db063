/*
 * A plain holder for a notice's title and its text.
 */
package models;

/** One notice of the notifications list (BidAdapter kind 2). */
public class NoticeItem {
    public String message;
    public String title;
}
