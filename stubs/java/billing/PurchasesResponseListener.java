// Stand-in for the Play Billing library's PurchasesResponseListener.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
