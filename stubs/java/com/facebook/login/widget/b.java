// Stand-in for an R8-merged Runnable: Play Billing's query-purchases timeout (kind 8), deltaDNA store set-up (kind 11).
package com.facebook.login.widget;

import android.content.Context;

import billing.BillingClientImpl;
import billing.PurchasesResponseListener;
import billing.StatusMessage;

public final class b implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public b(BillingClientImpl client, PurchasesResponseListener listener, int kind, boolean unused) {
        this.kind = kind;
        this.first = client;
        this.second = listener;
    }

    public b(int kind, Object owner, Context context) {
        this.kind = kind;
        this.first = owner;
        this.second = context;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((PurchasesResponseListener) second).onQueryPurchasesResponse(StatusMessage.SERVICE_TIMEOUT,
                    com.google.android.gms.internal.play_billing.b.m);
        }
        // kind 11: the settings store that the owner opened needs no further set-up here.
    }
}
