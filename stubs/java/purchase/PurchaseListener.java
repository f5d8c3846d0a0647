// Stand-in for the Play Billing library's purchases-updated callback as its broadcast manager holds it.
package purchase;

import billing.BillingResult;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
