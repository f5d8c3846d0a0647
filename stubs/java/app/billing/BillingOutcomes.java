// Stand-in for a renamed Play Billing internal: the predefined billing outcomes.
package app.billing;
public final class BillingOutcomes {
    public static final BillingOutcome setupFailed = new BillingOutcome(billing.StatusMessage.SERVICE_TIMEOUT);
}
