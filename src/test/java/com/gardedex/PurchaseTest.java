package com.gardedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.billingclient.api.Purchase;
import com.gardedex.manager.BillingManager;

import java.util.ArrayList;
import java.util.List;

import billing.BillingResult;
import billing.BillingService;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: in-app purchase from the game, against the billing stand-in (unpaid unless a test sets it). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Null until buyFromTheGame starts the app; closed after each test so the next one starts
     * fresh.
     */
    private App app;

    @After
    public void close() { if (app != null) app.close(); }

    /** The device has the Play Store's billing service. */
    private static void installStore() {
        // Robolectric's package manager resolves the billing bind intent only after this. Without
        // it, the purchase fails with no "Cancelled" reason, as withoutTheStoreTheProductFails
        // expects.
        ResolveInfo ri = new ResolveInfo();
        ri.serviceInfo = new ServiceInfo();
        ri.serviceInfo.packageName = "com.android.vending";
        ri.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), ri);
    }

    /** Start, open the game, the engine asks for sku: the engine calls that follow. */
    private String buyFromTheGame(String sku) {
        app = App.start(App.PLAYER_PHONE);
        Engine.game(app);
        // Engine calls from startup and from opening the game fall before the mark, so only the
        // purchase's calls are returned.
        long mark = Engine.mark();
        AppActivity.buyProductStatic(sku);
        // Runs the billing flow's posted callbacks before the engine calls are read.
        app.settle();
        return Engine.since(mark);
    }

    @Test
    public void purchaseFromTheGameComesBackUnpaid() {
        installStore();
        assertEquals("failedPurchasedProduct coins_small Cancelled 0\n", buyFromTheGame("coins_small"));
    }

    @Test
    public void withoutTheStoreTheProductFails() {
        assertEquals("failedPurchasedProduct coins_small 0\n", buyFromTheGame("coins_small"));
    }

    @Test
    public void paidPurchaseIsDroppedByTheSignatureCheckAndConsumedOnce() throws Exception {
        installStore();
        BillingService.setPurchase(new Purchase("{\"productId\":\"coins_big\",\"purchaseToken\":\"tok-1\"}", "c2ln"));
        // paid at the store, but the placeholder key verifies no signature: the engine hears nothing
        assertEquals("", buyFromTheGame("coins_big"));
        // Records both callbacks in arrival order: the purchase list from the query, then "code
        // token" for each consume answer.
        final List<Object> heard = new ArrayList<>();
        BillingManager owner = new BillingManager(app.top(), new BillingManager.BillingUpdatesListener() {
            public void onBillingClientSetupFinished() { }
            public void onConsumeResponse(BillingResult r, String token) { heard.add(r.a + " " + token); }
            public void onPurchasesUpdated(BillingResult r, List<Purchase> p) { heard.add(p); }
        });
        // The owner connects when it is built, and setup must finish before any consume is sent.
        app.settle(); // connected
        owner.consumeAsync("tok-1");
        // A second consume of the same token must produce no second answer.
        owner.consumeAsync("tok-1");
        app.settle();
        // the owned purchase is dropped on the query too; it is consumed (it was owned: code 0) once
        assertEquals("[[], 0 tok-1]", heard.toString());
        owner.destroy();
    }
}
