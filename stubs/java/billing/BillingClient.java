// Stand-in for the Play Billing library's abstract BillingClient (isReady and querySkuDetailsAsync).
package billing;

import app.location.parcel.FileCallback;

public abstract class BillingClient {
    /** isReady */
    public abstract boolean a();

    /** querySkuDetailsAsync: params.first is the SKU type, params.second the list of SKU ids. */
    public abstract void b(FileCallback params, SkuDetailsResponseListener listener);
}
