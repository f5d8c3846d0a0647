// Stand-in for a renamed Play Billing internal: a billing outcome, wrapping the billing stand-in's BillingResult.
package app.billing;
public class BillingOutcome {
    public final billing.BillingResult result;
    public BillingOutcome(billing.BillingResult result) { this.result = result; }
}
