package app.models;

/** The IMB payment reply's model; the code names only its class. */
public class PaymentModel {
}
