// Stand-in for the Play Store's in-app billing service; it answers unpaid.
package billing;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing is owned and a purchase flow comes back user-cancelled, unless a test's own call to
 * setPurchase sets a purchase.
 */
public final class BillingService {
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static Purchase pending;

    /** For tests only: the next purchase flow for this purchase's product ends paid with it. */
    public static synchronized void setPurchase(Purchase purchase) {
        pending = purchase;
    }

    synchronized Bundle getPurchases() {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Purchase purchase : owned.values()) {
            data.add(purchase.a);
            signatures.add(purchase.b);
        }
        Bundle bundle = response(0, "");
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    List<SkuDetails> getSkuDetails(String type, List<String> skus) throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            // The details carry no price fields, unlike the store's, which include the price and
            // currency.
            details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                    .put("title", sku).put("description", sku).toString()));
        }
        return details;
    }

    synchronized Bundle getBuyIntent(String sku) {
        if (pending != null && sku.equals(pending.getProductId())) {
            // A paid answer holds no BUY_INTENT, unlike the store's, which adds the purchase
            // screen's pending intent.
            return response(0, "");
        }
        return response(1, "User canceled the purchase.");
    }

    synchronized int consume(String token) {
        return owned.remove(token) != null ? 0 : 8;
    }

    /** The purchase screen's answer: the purchase a test set becomes owned, else the user cancelled. */
    public static synchronized Bundle completePurchase() {
        if (pending == null) {
            return response(1, "User canceled the purchase.");
        }
        owned.put(pending.getPurchaseToken(), pending);
        Bundle bundle = response(0, "");
        ArrayList<String> data = new ArrayList<>();
        data.add(pending.a);
        ArrayList<String> signatures = new ArrayList<>();
        signatures.add(pending.b);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        pending = null;
        return bundle;
    }

    static List<Purchase> purchases(Bundle bundle) {
        List<Purchase> purchases = new ArrayList<>();
        List<String> data = bundle == null ? null : bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = bundle == null ? null : bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null) {
            return purchases;
        }
        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                // a purchase that does not parse is left out, as the real client does
            }
        }
        return purchases;
    }

    private static Bundle response(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("DEBUG_MESSAGE", message);
        }
        return bundle;
    }
}
