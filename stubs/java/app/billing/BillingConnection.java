// Stand-in for a renamed Play Billing internal: the billing service connection (client state, service, logger).
package app.billing;
public class BillingConnection {
    public final Client client = new Client();
    public BillingOutcome outcome;
    public void finishSetup(BillingOutcome outcome) { this.outcome = outcome; }
    public static class Client { public int state; public Object service; public app.location.parcel.FileCallback logger; }
}
