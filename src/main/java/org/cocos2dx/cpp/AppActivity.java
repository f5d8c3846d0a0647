package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gardedex.activity.MainActivity;
import com.gardedex.manager.BillingManager;
import com.gardedex.manager.LocalDataManager;
import com.gardedex.manager.NativeLinkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import billing.BillingResult;

/**
 * The game activity: the Java side of the cocos2d-x game, which the native engine
 * (libcocos2dcpp, through NativeLinkManager) draws into. It tells the engine which lobby or spin
 * feature to show, shows the app's pages (MainActivity, started for result with "cocosLoaded")
 * when the player leaves the game, and owns the in-app billing and the Facebook login the engine
 * asks for.
 */
public class AppActivity extends Activity implements BillingManager.BillingUpdatesListener {
    private static final int APP_REQUEST_CODE = 1;
    /**
     * Copied into the engine's preferences under these same key names.
     */
    private static final String[] PLAYER_EXTRAS = {"sPlayerId", "sUserPhone", "sNickname"};

    /**
     * Set in onCreate and cleared in onDestroy only while it still points here, so a newer
     * AppActivity created before an older one is destroyed stays the instance.
     */
    private static AppActivity instance;
    /**
     * True while the game is in front by itself: a MainActivity created then closes at once and
     * leaves the game in front. False while the game waits for the app's pages.
     */
    public static boolean bAllowCocosClose;

    private BillingManager billingManager;
    private CallbackManager callbackManager;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        billingManager = new BillingManager(this, this);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LocalDataManager.setFacebookSession(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                NativeLinkManager.failedFBLogin();
            }

            @Override
            public void onError(FacebookException error) {
                NativeLinkManager.failedFBLogin();
            }
        });

        startGame(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes this the context MainActivity's statics use; onDestroy clears
        // appActivityContext only if no later activity has replaced it.
        MainActivity.appActivityContext = this;
        MainActivity.currentContext = this;
        // Back in front, so a MainActivity created now closes at once again.
        bAllowCocosClose = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingManager.destroy();
        if (MainActivity.appActivityContext == this) {
            MainActivity.appActivityContext = null;
        }
        // A newer AppActivity may already have set instance in its onCreate; only our own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
    }

    /** Leaving the game shows the app's pages over it. */
    @Override
    public void onBackPressed() {
        // Cleared before MainActivity starts, so it stays open instead of closing back to the
        // game.
        bAllowCocosClose = false;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("cocosLoaded", true);
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    /** The app's pages answer with the lobby or the spin feature to show next. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login's result also arrives here; the callback manager passes it to the
        // callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer with data changes the scene; any other answer leaves the engine
        // showing what it showed.
        if (requestCode == APP_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            startGame(data);
        }
    }

    /**
     * Passes the player's extras to the engine's preferences, then shows the spin feature when one
     * is named, otherwise the lobby (0 when none is given).
     */
    private void startGame(Intent intent) {
        LocalDataManager engineData = new LocalDataManager();
        // An absent extra leaves that key's earlier value in the preferences.
        for (String key : PLAYER_EXTRAS) {
            String value = intent.getStringExtra(key);
            if (value != null) {
                engineData.saveStringForKey(value, key);
            }
        }
        if (intent.hasExtra("bIsLegalAge")) {
            // Stored as 1 or 0 under a long key; without the extra the earlier value stays.
            engineData.saveLongForKey(intent.getBooleanExtra("bIsLegalAge", false) ? 1 : 0, "bIsLegalAge");
        }

        String feature = intent.getStringExtra("sFeature");
        // An empty feature name counts as none and shows the lobby.
        if (feature != null && !feature.isEmpty()) {
            NativeLinkManager.launchCocosFeature(feature, false, true);
        } else {
            NativeLinkManager.showLobbyIndex(intent.getIntExtra("iLobbyIndex", 0));
        }
    }

    /** The engine's Facebook login; the outcome goes back through the login callback. */
    public static void loginFacebookStatic() {
        // Precondition: an AppActivity has been created and not destroyed. instance is read once,
        // so the Runnable uses the same activity even if instance changes later.
        final AppActivity activity = instance;
        // runOnUiThread runs at once on the UI thread and otherwise posts to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
            }
        });
    }

    /**
     * The engine's purchase request. The engine hears purchasedProduct for each verified purchase,
     * or failedPurchasedProduct.
     */
    public static void buyProductStatic(final String productId) {
        // Same precondition on instance as the Facebook login.
        final AppActivity activity = instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.billingManager.initiatePurchaseFlow(productId, null);
            }
        });
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    /** Each verified purchase goes to the engine, then is consumed so it can be bought again. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The token reported to the engine is the same one consumed, so both refer to the same
        // purchase.
        for (Purchase purchase : purchases) {
            // A purchase whose JSON lacks either field is neither reported nor consumed.
            try {
                JSONObject json = new JSONObject(purchase.a);
                String token = json.getString("purchaseToken");
                NativeLinkManager.purchasedProduct(json.getString("productId"), token, purchase.a);
                // Consumed only after the engine has been told.
                billingManager.consumeAsync(token);
            } catch (JSONException e) {
                // A verified purchase always carries both fields.
                e.getMessage();
            }
        }
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
    }
}
