/*
 * Holds one deposit history row as plain public strings, with no checks or conversion.
 */
package deposits;

/** A row of the deposit history. */
public class DepositRecord {
    public String amount;
    public String txnId;
    public String insertDate;
    public String paymentMethod;
    public String fundStatus;
}
