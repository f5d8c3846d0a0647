// Stand-in for the Play Billing library's BillingResult.Builder.
package results;

import billing.BillingResult;

public final class ResultBuilder {
    public int responseCode;
    public String debugMessage = "";

    public BillingResult build() {
        BillingResult result = new BillingResult();
        result.a = responseCode;
        result.b = debugMessage;
        return result;
    }
}
