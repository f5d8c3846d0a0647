// Stand-in for the Play Billing library's getBuyIntentExtraParams call (answered by the BillingService stand-in).
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class CacheDatabase implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String productId;

    /**
     * Keeps only productId, whereas the real library's call also sends skuType and extraParams to
     * the store.
     */
    public CacheDatabase(BillingClientImpl client, int apiVersion, String productId, String skuType,
            FlowParams params, Bundle extraParams) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        BillingService service = client.service();
        if (service == null) {
            throw new IllegalStateException("Service disconnected");
        }
        return service.getBuyIntent(productId);
    }
}
