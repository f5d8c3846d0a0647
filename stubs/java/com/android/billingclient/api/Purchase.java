// Stand-in for the Play Billing library's Purchase: the store's purchase JSON and its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** original JSON */
    public final String a;
    /** signature */
    public final String b;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        json = new JSONObject(originalJson);
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public String getProductId() {
        return json.optString("productId");
    }
}
