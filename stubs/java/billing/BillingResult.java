// Stand-in for the Play Billing library's BillingResult (response code and debug message).
package billing;

import results.ResultBuilder;

public final class BillingResult {
    public int a;
    public String b = "";

    public static ResultBuilder a() {
        return new ResultBuilder();
    }

    static BillingResult of(int code, String message) {
        BillingResult result = new BillingResult();
        result.a = code;
        result.b = message;
        return result;
    }
}
