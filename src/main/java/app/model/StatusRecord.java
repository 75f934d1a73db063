/*
 * Plain holder of two string fields with no logic.
 */
package app.model;

/** A record's id and status as ValueTypeAdapter's default kind reads and writes it. */
public final class StatusRecord {
    public String id;
    public String status;
}
