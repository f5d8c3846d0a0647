// Stand-in for the Play Billing library's BillingFlowParams.SubscriptionUpdateParams.
package flow;

public final class UpdateParams {
    public Object oldPurchaseToken;
    public int prorationMode;
    public int replacementMode;
    public Object externalTransactionId;
}
