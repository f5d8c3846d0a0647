// Stand-in for the Play Billing library's SkuDetails, backed by the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** the SKU type */
    public String a() {
        return b.optString("type");
    }
}
