// Stand-in for the Play Billing library's ConsumeResponseListener.
package billing;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
