// Stand-in for the Play Billing library's table of fixed BillingResults.
package billing;

public final class StatusMessage {
    public static final BillingResult OK = BillingResult.of(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = BillingResult.of(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = BillingResult.of(-3, "Timeout communicating with service.");
    public static final BillingResult BILLING_UNAVAILABLE = BillingResult.of(3, "Billing service unavailable on device.");
    public static final BillingResult ALREADY_CONNECTING = BillingResult.of(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult EMPTY_SKU_TYPE = BillingResult.of(5, "SKU type can't be empty.");
    public static final BillingResult SUBSCRIPTIONS_UNSUPPORTED = BillingResult.of(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_UNSUPPORTED = BillingResult.of(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_UNSUPPORTED = BillingResult.of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult PRODUCT_DETAILS_UNSUPPORTED = BillingResult.of(-2, "Client does not support ProductDetails.");
    public static final BillingResult OFFER_TOKEN_UNSUPPORTED = BillingResult.of(-2, "Client does not support offer_id_token.");
    public static final BillingResult ERROR = BillingResult.of(6, "An internal error occurred.");
}
