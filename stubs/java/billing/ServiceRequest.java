// Stand-in for the Play Billing library's service calls (query purchases, SKU details, buy intent, consume).
package billing;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.m_2;

import app.location.parcel.FileCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ServiceRequest implements Callable<Object> {
    private final BillingClientImpl client;
    private final int kind;
    private Object listener;
    private Object first;
    private Object second;

    /** queryPurchasesAsync("inapp") */
    public ServiceRequest(BillingClientImpl client, PurchasesResponseListener listener) {
        this.client = client;
        this.kind = 0;
        this.listener = listener;
    }

    /** getBuyIntent */
    public ServiceRequest(BillingClientImpl client, String productId, String skuType, int kind) {
        this.client = client;
        // The kind argument is ignored, so every request built by this constructor runs as a
        // buy-intent call.
        this.kind = 1;
        this.first = productId;
        this.second = skuType;
    }

    /** consume */
    public ServiceRequest(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener, int kind) {
        this.client = client;
        this.kind = 2;
        this.first = params;
        this.listener = listener;
    }

    /** querySkuDetailsAsync */
    public ServiceRequest(BillingClientImpl client, FileCallback params, SkuDetailsResponseListener listener) {
        this.client = client;
        this.kind = 3;
        this.first = params;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        BillingService service = client.service();
        switch (kind) {
            case 0: {
                Bundle bundle = service == null ? null : service.getPurchases();
                List<Purchase> purchases = BillingService.purchases(bundle);
                final BillingResult result = service == null ? StatusMessage.SERVICE_DISCONNECTED : result(bundle);
                post(() -> ((PurchasesResponseListener) listener).onQueryPurchasesResponse(result, purchases));
                return null;
            }
            case 1:
                if (service == null) {
                    throw new IllegalStateException("Service disconnected");
                }
                return service.getBuyIntent((String) first);
            case 2: {
                String token = ((ConsumeParams) first).a;
                final BillingResult result = service == null ? StatusMessage.SERVICE_DISCONNECTED
                        : service.consume(token) == 0 ? StatusMessage.OK
                        : BillingResult.of(8, "Item not owned.");
                post(() -> ((ConsumeResponseListener) listener).onConsumeResponse(result, token));
                return null;
            }
            default: {
                FileCallback params = (FileCallback) first;
                final List<SkuDetails> details = service == null ? new ArrayList<>()
                        : service.getSkuDetails((String) params.first, (List<String>) params.second);
                // A connected query always reports OK here, whereas the real client takes the
                // response code from the store's answer.
                final BillingResult result = service == null ? StatusMessage.SERVICE_DISCONNECTED : StatusMessage.OK;
                post(() -> ((SkuDetailsResponseListener) listener).onSkuDetailsResponse(result, details));
                return null;
            }
        }
    }

    private void post(Runnable callback) {
        client.c().post(callback);
    }

    static BillingResult result(Bundle bundle) {
        return BillingResult.of(m_2.a(bundle, "BillingClient"), m_2.c(bundle, "BillingClient"));
    }
}
