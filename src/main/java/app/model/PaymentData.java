/*
 * Plain holder of three string fields with no logic.
 */
package app.model;

/** A payment order as ValueTypeAdapter kind 3 reads and writes it. */
public final class PaymentData {
    public String id;
    public String amount;
    public String currency;
}
