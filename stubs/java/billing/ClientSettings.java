// Stand-in for the Play Billing library's purchase-broadcast receiver.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.location.parcel.FileCallback;
import purchase.PurchaseListener;

/** It hands the store's PURCHASES_UPDATED answer to the PurchasesUpdatedListener. */
public class ClientSettings extends BroadcastReceiver {
    public boolean registered;
    /** the broadcast manager that holds this receiver */
    public FileCallback manager;
    public PurchaseListener listener;

    public ClientSettings(FileCallback manager, PurchaseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        listener.onPurchasesUpdated(ServiceRequest.result(extras), BillingService.purchases(extras));
    }
}
