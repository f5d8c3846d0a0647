// Stand-in for the Play Billing library's ProxyBillingActivity.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import billing.BillingService;

/**
 * It plays the store's purchase screen and broadcasts its answer (the purchase a test set, else
 * user-cancelled) to the client.
 */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName());
        result.putExtras(BillingService.completePurchase());
        sendBroadcast(result);
        finish();
    }
}
