/*
 * Wraps a billing client for one Android activity. The constructor builds a BillingClientImpl,
 * connects it to the billing service, and on success notifies the BillingUpdatesListener and
 * queries existing purchases. Public operations (purchase query, SKU details, consumption) go
 * through executeServiceRequest, which runs them at once while mIsServiceConnected is true and
 * otherwise passes them to startServiceConnection as the action to run on success. Purchase
 * results come back through onPurchasesUpdated, which keeps only signature-verified purchases in
 * mPurchases before handing them to the listener. destroy tears the client down and nulls
 * mBillingClient, which onQueryPurchasesFinished checks before acting.
 */
package com.gardedex.manager;

import logging.BillingLogs;

import jobs.TimeoutTask;

import results.ResultBuilder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.D0_2;
import com.google.android.gms.internal.play_billing.L0_2;
import com.google.android.gms.internal.play_billing.s0_2;
import com.google.android.gms.internal.play_billing.v;
import com.google.android.gms.internal.play_billing.v0_2;
import com.google.android.gms.internal.play_billing.x0_2;

import app.location.parcel.FileCallback;

import billing.BillingClient;
import billing.BillingClientImpl;
import billing.BillingClientStateListener;
import billing.BillingResult;
import billing.ClientSettings;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.FlowParams;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.ServiceConnectionHandler;
import billing.ServiceRequest;
import billing.SkuDetailsResponseListener;
import billing.StatusMessage;
import billing.CacheDatabase;

import flow.UpdateParams;

import util.Casts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Implements PurchasesUpdatedListener because the constructor passes this object to
 * BillingClientImpl as its purchase callback. Most methods cast mBillingClient to
 * BillingClientImpl and read its fields directly. Each outcome is reported either to reportSuccess
 * or to reportFailure on the FileCallback held in field f.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    /**
     * Starting value of mBillingClientResponseCode, kept until the first setup callback stores a
     * real response code.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;
    /**
     * Null after destroy; every other method casts it to BillingClientImpl, so it must be that
     * concrete type.
     */
    private BillingClient mBillingClient;

    /**
     * Set to true only when setup finishes with response code 0, and cleared on disconnect;
     * executeServiceRequest reads it to choose between running a request now and reconnecting
     * first.
     */
    private boolean mIsServiceConnected;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final Activity mActivity;
    /**
     * Rebuilt from scratch on every update. The same list instance is handed to the listener, so
     * its contents change on the next update.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();
    /**
     * Created lazily and only ever added to, so within one manager a given token is passed to the
     * consume request at most once.
     */
    private Set<String> mTokensToBeConsumed;

    /**
     * Response code from the most recent setup attempt, whether it succeeded or not; exposed
     * through getBillingClientResponseCode.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Receives setup completion, consumption results and the filtered purchase list.
     * onBillingClientSetupFinished fires only after the constructor's connection succeeds with
     * code 0.
     */
    public interface BillingUpdatesListener{
        void onBillingClientSetupFinished();
        void onConsumeResponse(BillingResult result, String purchaseToken);
        void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases);
    }

    public interface ServiceConnectedListener {
    }

    /**
     * The Activity is both the client's context and the one that later launches the purchase
     * screen, so it must not be null.
     */
    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        this.mActivity = activity;
        this.mBillingUpdatesListener = updatesListener;
        // Checked before BillingClientImpl is built, so a null activity fails here with a clear
        // message rather than inside the client.
        if (mActivity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        mBillingClient = new BillingClientImpl(mActivity, this);
        // This runnable runs only if setup finishes with code 0. By then mIsServiceConnected has
        // already been set to true, so queryPurchasesAsync runs its request directly instead of
        // reconnecting a second time.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                // Notify the listener about creation of the Billing Client.
                mBillingUpdatesListener.onBillingClientSetupFinished();
                queryPurchasesAsync();
            }
        });
    }

    /**
     * Checks whether subscriptions are supported by the connected billing service.
     */
    public boolean areSubscriptionsSupported() {
        // Has three outcomes. If a() returns false the result is SERVICE_DISCONNECTED. Otherwise
        // field i selects OK or SUBSCRIPTIONS_UNSUPPORTED. The method returns true only when the
        // chosen result's a field is 0, so a disconnected client reports subscriptions as
        // unsupported.
        BillingClientImpl billingClientImpl = (BillingClientImpl) mBillingClient;
        BillingResult result;
        if (!billingClientImpl.a()) {
            result = StatusMessage.SERVICE_DISCONNECTED;
            FileCallback logger = billingClientImpl.f;
            // A nonzero a field sends a failure event and zero sends a success event; the
            // connected branch below follows the same rule.
            if (result.a != 0) {
                logger.reportFailure(BillingLogs.failure(2, 5, result));
            } else {
                logger.reportSuccess(BillingLogs.success(5));
            }
        } else {
            if (billingClientImpl.i) {
                result = StatusMessage.OK;
            } else {
                result = StatusMessage.SUBSCRIPTIONS_UNSUPPORTED;
            }
            FileCallback logger = billingClientImpl.f;
            if (result.a != 0) {
                // Builds the failure event by hand. It sets a result record with the result's a
                // and b fields and the value 9, wraps that with the value 5, and attaches a
                // feature record holding 2. Before every setter on a builder's i field, c() is
                // called on that builder, and a() produces the finished record.
                v failureEvent = s0_2.n();
                v resultInfo = x0_2.m();
                resultInfo.c();
                x0_2.n((x0_2) resultInfo.i, result.a);
                resultInfo.c();
                x0_2.o((x0_2) resultInfo.i, result.b);
                resultInfo.c();
                x0_2.p((x0_2) resultInfo.i, 9);
                failureEvent.c();
                s0_2.p((s0_2) failureEvent.i, (x0_2) resultInfo.a());
                failureEvent.c();
                s0_2.m((s0_2) failureEvent.i, 5);
                v featureInfo = D0_2.m();
                featureInfo.c();
                D0_2.n((D0_2) featureInfo.i, 2);
                D0_2 feature = (D0_2) featureInfo.a();
                failureEvent.c();
                s0_2.q((s0_2) failureEvent.i, feature);
                logger.reportFailure((s0_2) failureEvent.a());
            } else {
                // The success event carries the same value 5 and a feature record holding 2 as the
                // failure path, but no result record.
                v successEvent = v0_2.m();
                successEvent.c();
                v0_2.o((v0_2) successEvent.i, 5);
                v featureInfo = D0_2.m();
                featureInfo.c();
                D0_2.n((D0_2) featureInfo.i, 2);
                D0_2 feature = (D0_2) featureInfo.a();
                successEvent.c();
                v0_2.n((v0_2) successEvent.i, feature);
                logger.reportSuccess((v0_2) successEvent.a());
            }
        }
        return result.a == 0;
    }

    /**
     * Call this method once you are done with this BillingManager object.
     */
    public void destroy() {
        // Does nothing unless the client exists and a() returns true, so calling this while
        // disconnected leaves mBillingClient set. Teardown order: unregister the receiver, release
        // the connection handler, unbind the service, then stop the executor.
        if(mBillingClient != null && mBillingClient.a()){
            BillingClientImpl billingClientImpl = (BillingClientImpl) mBillingClient;
            billingClientImpl.f.reportSuccess(BillingLogs.success(12));
            try {
                billingClientImpl.d.unregister();
                if (billingClientImpl.h != null) {
                    ServiceConnectionHandler connection = billingClientImpl.h;
                    // listener is cleared and released is set together under connection.lock, so
                    // any code holding the same lock sees both changes at once.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.released = true;
                    }
                }
                // Unbinds only when both h and g_3 are present; h is nulled afterwards so a second
                // unbind cannot happen through this path.
                if (billingClientImpl.h != null && billingClientImpl.g_3 != null) {
                    com.google.android.gms.internal.play_billing.m_2.d("BillingClient", "Unbinding from service.");
                    billingClientImpl.e.unbindService(billingClientImpl.h);
                    billingClientImpl.h = null;
                }
                billingClientImpl.g_3 = null;
                ExecutorService executor = billingClientImpl.t;
                if (executor != null) {
                    // shutdownNow interrupts running tasks; the field is nulled so no later call
                    // can reuse the stopped executor.
                    executor.shutdownNow();
                    billingClientImpl.t = null;
                }
            } catch (Exception e) {
                // Errors while closing the connection are ignored.
            } finally {
                // Runs even if teardown throws. startServiceConnection treats the value 3 as
                // SERVICE_DISCONNECTED with code 38, so a destroyed client is never rebound.
                billingClientImpl.a = 3;
            }
            // onQueryPurchasesFinished checks this null to drop responses that arrive after
            // teardown.
            mBillingClient = null;
        }
    }

    /**
     * Get purchases details for all the in-app items bought within your app.
     */
    public void queryPurchasesAsync() {
        // Runs inside executeServiceRequest, so when the service is disconnected it may only run
        // after a successful reconnect. Every path ends in the listener, either directly here or
        // later from the submitted request.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                final long time = System.currentTimeMillis();
                BillingClient billingClient = mBillingClient;
                PurchasesResponseListener listener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        final long endTime = System.currentTimeMillis();
                        // Every response, success or failure, goes through
                        // onQueryPurchasesFinished.
                        onQueryPurchasesFinished(billingResult, list);
                    }
                };
                BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
                BillingResult result;
                if (!billingClientImpl.a()) {
                    result = StatusMessage.SERVICE_DISCONNECTED;
                    billingClientImpl.f.reportFailure(BillingLogs.failure(2, 9, result));
                } else if (!TextUtils.isEmpty("inapp")) {
                    // Submits a ServiceRequest through f with the value 30000 and a fallback
                    // object built from the same listener. A null return means the submission
                    // failed, so the result from e() is reported with code 25 and sent to the
                    // listener with the list b.m.
                    if (billingClientImpl.f(new ServiceRequest(billingClientImpl, listener), 30000L,
                            new com.facebook.login.widget.b(billingClientImpl, listener, 8, false),
                            billingClientImpl.c()) == null) {
                        BillingResult error = billingClientImpl.e();
                        billingClientImpl.f.reportFailure(BillingLogs.failure(25, 9, error));
                        listener.onQueryPurchasesResponse(error, com.google.android.gms.internal.play_billing.b.m);
                    }
                    // On successful submission the response arrives later through the request or
                    // the fallback; falling through to the final call would answer the listener
                    // twice.
                    return;
                } else {
                    result = StatusMessage.EMPTY_SKU_TYPE;
                    billingClientImpl.f.reportFailure(BillingLogs.failure(50, 9, result));
                }
                // Shared exit for the disconnected and empty-type cases, each already reported to
                // f with its own code (2 or 50, with value 9).
                listener.onQueryPurchasesResponse(result, com.google.android.gms.internal.play_billing.b.m);
            }
        });
    }
    /**
     * Only a successful response from a live manager reaches onPurchasesUpdated, so that method's
     * cancel and failure branches are never taken from this path.
     */
    private void onQueryPurchasesFinished(BillingResult result, List<Purchase> purchases) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (mBillingClient == null || result.a != 0) {
            return;
        }

        // Update the UI and purchases inventory with new list of purchases
        mPurchases.clear();
        onPurchasesUpdated(result, purchases);
    }

    /**
     * Set only by the two-argument initiatePurchaseFlow and read by onPurchasesUpdated to build
     * its failure text. Before any purchase starts it holds the empty string.
     */
    private String skuId = "";
    /**
     * Remembers the SKU for later failure messages, then delegates with a null list and oldSkuId
     * in the third position.
     */
    public void initiatePurchaseFlow(String skuId, String oldSkuId) {
        this.skuId = skuId;
        initiatePurchaseFlow(skuId, null, oldSkuId);
    }

    /**
     * Looks up details for one SKU using the fixed type "inapp", whatever the last two arguments
     * are. The purchase screen is launched from inside the details callback, so everything below
     * runs when that response arrives.
     */
    public void initiatePurchaseFlow(final String skuId,  final ArrayList<String> oldSkus, final String billingType) {
        List<String> skuList = new ArrayList<>();
        skuList.add(skuId);
        // FileCallback(3) carries the query type in first and the SKU list in second;
        // querySkuDetailsAsync uses the same shape.
        FileCallback skuParams = new FileCallback(3);
        skuParams.first = "inapp";
        skuParams.second = new ArrayList<>(skuList);
        mBillingClient.b(skuParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Requires response code 0 and at least one entry. Only the first SKU details
                // object is used; otherwise control goes to the failure report at the end of the
                // callback.
                if (billingResult.a == 0 && !skuDetailsList.isEmpty()) {
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    String pfId = skuDetails.b.optString("productId");
                    ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
                    skuDetailsParamsList.add(skuDetails);

                    // Validate the details and build the flow parameters.
                    boolean hasDetails = !skuDetailsParamsList.isEmpty();
                    if (!hasDetails) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    if (skuDetailsParamsList.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    // For several SKUs, types must match and so must package names, except where
                    // either side has type play_pass_subs. For example, types "inapp" and "subs"
                    // throw, while "play_pass_subs" with "subs" passes.
                    if (skuDetailsParamsList.size() > 1) {
                        SkuDetails firstSku = skuDetailsParamsList.get(0);
                        String firstType = firstSku.a();
                        for (int i = 0; i < skuDetailsParamsList.size(); i++) {
                            SkuDetails other = skuDetailsParamsList.get(i);
                            if (!firstType.equals("play_pass_subs") && !other.a().equals("play_pass_subs")
                                    && !firstType.equals(other.a())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String firstPackage = firstSku.b.optString("packageName");
                        for (int i = 0; i < skuDetailsParamsList.size(); i++) {
                            SkuDetails other = skuDetailsParamsList.get(i);
                            if (!firstType.equals("play_pass_subs") && !other.a().equals("play_pass_subs")
                                    && !firstPackage.equals(other.b.optString("packageName"))) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    // packageNameSet is true when the first SKU has a non-empty packageName. Every
                    // other option is left null, zero or false, so packageNameSet alone decides
                    // whether the extra-params capability check below can fail.
                    FlowParams flowParams = new FlowParams();
                    flowParams.packageNameSet = hasDetails
                            && !skuDetailsParamsList.get(0).b.optString("packageName").isEmpty();
                    flowParams.accountId = null;
                    flowParams.profileId = null;
                    boolean hasOldSku = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldSku && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    UpdateParams updateParams = new UpdateParams();
                    updateParams.oldPurchaseToken = null;
                    updateParams.prorationMode = 0;
                    updateParams.replacementMode = 0;
                    updateParams.externalTransactionId = null;
                    flowParams.updateParams = updateParams;
                    flowParams.skuDetails = new ArrayList<>(skuDetailsParamsList);
                    flowParams.personalized = false;
                    flowParams.productParams = com.google.android.gms.internal.play_billing.b.m;

                    // Start the purchase flow.
                    BillingClientImpl billingClientImpl = (BillingClientImpl) mBillingClient;
                    Activity activity = mActivity;
                    if (!billingClientImpl.a()) {
                        BillingResult disconnected = StatusMessage.SERVICE_DISCONNECTED;
                        billingClientImpl.f.reportFailure(BillingLogs.failure(2, 2, disconnected));
                        billingClientImpl.d(disconnected);
                        return;
                    }
                    // The first element of the copied list supplies the productId and type sent to
                    // the service; any others are sent only as additional SKUs in the bundle.
                    ArrayList<SkuDetails> detailsList = new ArrayList<>();
                    detailsList.addAll(flowParams.skuDetails);
                    L0_2 productParams = (L0_2) flowParams.productParams;
                    Iterator<SkuDetails> detailsIterator = detailsList.iterator();
                    SkuDetails firstDetails = detailsIterator.hasNext() ? detailsIterator.next() : null;
                    Iterator productIterator = productParams.iterator();
                    Casts.checkCast(productIterator.hasNext() ? productIterator.next() : null);
                    JSONObject firstJson = firstDetails.b;
                    String productId = firstJson.optString("productId");
                    String skuType = firstDetails.a();

                    // Capability checks run in order and the first match wins. For example, an SKU
                    // of type "subs" with field i false yields SUBSCRIPTIONS_UNSUPPORTED with code
                    // 9, reported at the shared exit below.
                    BillingResult failure;
                    int failureCode;
                    if (skuType.equals("subs") && !billingClientImpl.i) {
                        failure = StatusMessage.SUBSCRIPTIONS_UNSUPPORTED;
                        failureCode = 9;
                    } else if (((String) flowParams.accountId != null || (String) flowParams.profileId != null
                            || (String) ((UpdateParams) flowParams.updateParams).externalTransactionId != null
                            || ((UpdateParams) flowParams.updateParams).prorationMode != 0
                            || ((UpdateParams) flowParams.updateParams).replacementMode != 0
                            || flowParams.packageNameSet || flowParams.personalized) && !billingClientImpl.k) {
                        failure = StatusMessage.EXTRA_PARAMS_UNSUPPORTED;
                        failureCode = 18;
                    } else if (detailsList.size() > 1 && !billingClientImpl.p) {
                        failure = StatusMessage.MULTI_ITEM_UNSUPPORTED;
                        failureCode = 19;
                    } else if (!productParams.isEmpty() && !billingClientImpl.q) {
                        failure = StatusMessage.PRODUCT_DETAILS_UNSUPPORTED;
                        failureCode = 20;
                    } else {
                        // When k is true, every option goes into a Bundle handed to a
                        // CacheDatabase callable. Otherwise a plain ServiceRequest carries only
                        // productId and skuType.
                        boolean useExtraParams = billingClientImpl.k;
                        Handler handler = billingClientImpl.c_2;
                        Callable callable;
                        if (useExtraParams) {
                            boolean pendingPurchases = billingClientImpl.l;
                            boolean alternativeBilling = billingClientImpl.s;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", billingClientImpl.b);
                            UpdateParams currentUpdateParams = (UpdateParams) flowParams.updateParams;
                            int replacementMode = currentUpdateParams.replacementMode;
                            // replacementMode takes precedence over prorationMode under the same
                            // "prorationMode" key. With both at 0, as FlowParams sets them here,
                            // the key is left out.
                            if (replacementMode != 0) {
                                bundle.putInt("prorationMode", replacementMode);
                            } else {
                                int prorationMode = currentUpdateParams.prorationMode;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                            }
                            if (!TextUtils.isEmpty((String) flowParams.accountId)) {
                                bundle.putString("accountId", (String) flowParams.accountId);
                            }
                            if (!TextUtils.isEmpty((String) flowParams.profileId)) {
                                bundle.putString("obfuscatedProfileId", (String) flowParams.profileId);
                            }
                            if (flowParams.personalized) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty((String) ((UpdateParams) flowParams.updateParams).oldPurchaseToken)) {
                                bundle.putString("oldSkuPurchaseToken",
                                        (String) ((UpdateParams) flowParams.updateParams).oldPurchaseToken);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty((String) ((UpdateParams) flowParams.updateParams).externalTransactionId)) {
                                bundle.putString("originalExternalTransactionId",
                                        (String) ((UpdateParams) flowParams.updateParams).externalTransactionId);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            if (pendingPurchases) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            // One entry per SKU is added to the offer lists even when a value is
                            // empty, keeping them aligned by index, and each list is sent only if
                            // at least one value is non-empty. For example, two SKUs where only
                            // the second has offer_id "x" give SKU_OFFER_ID_LIST ["", "x"].
                            // skuDetailsTokens keeps only non-empty tokens, so it is not
                            // index-aligned.
                            if (!detailsList.isEmpty()) {
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocids = new ArrayList<>();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                boolean hasOfferType = false;
                                boolean hasSerializedDocid = false;
                                for (SkuDetails details : detailsList) {
                                    boolean noDetailsToken = details.b.optString("skuDetailsToken").isEmpty();
                                    JSONObject json = details.b;
                                    if (!noDetailsToken) {
                                        detailsTokens.add(json.optString("skuDetailsToken"));
                                    }
                                    // Uses the offerIdToken key first and falls back to
                                    // offer_id_token when the first is empty.
                                    String offerIdToken = json.optString("offerIdToken");
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = json.optString("offer_id_token");
                                    }
                                    String offerId = json.optString("offer_id");
                                    int offerType = json.optInt("offer_type");
                                    String serializedDocid = json.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType != 0;
                                    hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                    serializedDocids.add(serializedDocid);
                                }
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (hasOfferIdToken) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocid) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                }
                                // Index 0 is sent as productId by the callable, so only entries
                                // from index 1 onward are listed here. For example, three SKUs
                                // give two additional SKUs.
                                if (detailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(detailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(detailsList.size() - 1);
                                    for (int i = 1; i < detailsList.size(); i++) {
                                        additionalSkus.add(detailsList.get(i).b.optString("productId"));
                                        additionalSkuTypes.add(detailsList.get(i).a());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> serializedDocids = new ArrayList<>();
                                if (productParams.size() > 0) {
                                    Casts.checkCast(productParams.get(0));
                                    throw null;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (!serializedDocids.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // An offer token list needs field n. Without it the flow stops with
                            // OFFER_TOKEN_UNSUPPORTED before any request is submitted.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClientImpl.n) {
                                BillingResult unsupported = StatusMessage.OFFER_TOKEN_UNSUPPORTED;
                                billingClientImpl.f.reportFailure(BillingLogs.failure(21, 2, unsupported));
                                billingClientImpl.d(unsupported);
                                return;
                            }
                            boolean hasSkuPackageName;
                            // hasSkuPackageName feeds the API version choice below as well as this
                            // bundle entry.
                            if (!TextUtils.isEmpty(firstJson.optString("packageName"))) {
                                bundle.putString("skuPackageName", firstJson.optString("packageName"));
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // A PROXY_PACKAGE extra on the activity's launching intent is
                            // forwarded with that package's versionName. If the package is not
                            // installed, the fixed text "package not found" is sent instead.
                            Intent intent = activity.getIntent();
                            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            billingClientImpl.e.getPackageManager()
                                                    .getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // The billing API version depends on the features the service supports.
                            int apiVersion = billingClientImpl.q && !productParams.isEmpty() ? 17
                                    : billingClientImpl.o && hasSkuPackageName ? 15 : billingClientImpl.l ? 9 : 6;
                            callable = new CacheDatabase(billingClientImpl, apiVersion, productId, skuType, flowParams, bundle);
                        } else {
                            callable = new ServiceRequest(billingClientImpl, productId, skuType, 1);
                        }
                        // Submitted with no fallback, then waited on for at most 5000 ms. This
                        // call blocks the thread that delivered the SKU details response until the
                        // bundle arrives or the wait ends.
                        Future future = billingClientImpl.f(callable, 5000L, null, handler);
                        try {
                            Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = com.google.android.gms.internal.play_billing.m_2.a(buyBundle,
                                    "BillingClient");
                            String debugMessage = com.google.android.gms.internal.play_billing.m_2.c(buyBundle,
                                    "BillingClient");
                            // A nonzero code from the returned bundle becomes a BillingResult with
                            // its debug message, reported with code 3 and passed to d(), ending
                            // the flow.
                            if (responseCode != 0) {
                                ResultBuilder builder = BillingResult.a();
                                builder.responseCode = responseCode;
                                builder.debugMessage = debugMessage;
                                BillingResult result = builder.build();
                                billingClientImpl.f.reportFailure(BillingLogs.failure(3, 2, result));
                                billingClientImpl.d(result);
                                return;
                            }
                            // On success, the PendingIntent under BUY_INTENT is wrapped in an
                            // intent for ProxyBillingActivity and started from the manager's
                            // activity.
                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(buyIntent);
                            return;
                        } catch (TimeoutException | CancellationException e) {
                            failure = StatusMessage.SERVICE_TIMEOUT;
                            failureCode = 4;
                        } catch (Exception e) {
                            failure = StatusMessage.SERVICE_DISCONNECTED;
                            failureCode = 5;
                        }
                    }
                    // Shared exit for capability failures and exceptions: the chosen code is
                    // logged with value 2, and the result is passed to d().
                    billingClientImpl.f.reportFailure(BillingLogs.failure(failureCode, 2, failure));
                    billingClientImpl.d(failure);
                } else {
                    // Reached when the details query fails or returns nothing. Here skuId is the
                    // method parameter, which shadows the field, and it is passed without a
                    // suffix.
                    NativeLinkManager.failedPurchasedProduct(skuId);
                }
            }
        });
    }

    /**
     * Calling callback method with a response from the billing interface.
     */
    @Override
    public void onPurchasesUpdated(BillingResult responseCode, @Nullable List<Purchase> purchases) {
        // Response code 0 keeps only verified purchases and passes mPurchases to the listener.
        // Code 1 and all other codes report the remembered skuId with " Cancelled" or " Failed"
        // appended. For example, skuId "gems" with code 1 gives "gems Cancelled".
        mPurchases.clear();
        // Update the UI and purchases inventory with new list of purchases
        if (responseCode.a == 0) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            mBillingUpdatesListener.onPurchasesUpdated(responseCode, mPurchases);
        } else if(responseCode.a == 1) {
            NativeLinkManager.failedPurchasedProduct(skuId + " Cancelled");
        } else {
            NativeLinkManager.failedPurchasedProduct(skuId + " Failed");
        }
    }

    /**
     * Handles the purchase
     * <p>Note: Notice that for each purchase, we check if signature is valid on the client.
     * </p>
     * @param purchase Purchase to be handled
     */
    private void handlePurchase(Purchase purchase) {
        // Passes purchase fields a and b as the signed data and the signature. A purchase that
        // fails verification is dropped and never reaches the listener.
        if (!verifyValidSignature(purchase.a, purchase.b)) {
            return;
        }
        mPurchases.add(purchase);
    }

    /**
     * Query SKU details for the given item type and list of SKUs.
     */
    public void querySkuDetailsAsync(final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {
        // The type check throws inside the runnable, so for a disconnected manager a null type
        // fails only once reconnection succeeds, not at the call site.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // The caller's list is copied before it is handed to the client, so later changes
                // to skuList do not affect this query.
                ArrayList<String> returnList = new ArrayList<String>(skuList);
                final String type = itemType;
                BillingClient billingClient = mBillingClient;

                if (type == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }

                FileCallback params = new FileCallback(3);
                params.first = type;
                params.second = returnList;

                // Results are forwarded unchanged, including failures and empty lists.
                billingClient.b(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * Consumes an in-app purchase. Interested parties can monitor the result of the consumption
     * via the {@link BillingUpdatesListener#onConsumeResponse} method.
     */
    public void consumeAsync(final String purchaseToken) {
        // If we've already scheduled to consume this token - no action is needed
        if (mTokensToBeConsumed == null) {
            // The token is recorded before the null check below. A null token is therefore stored,
            // and a second null call returns here instead of throwing.
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            return;
        }
        mTokensToBeConsumed.add(purchaseToken);

        // Then consume.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams consumeParams = new ConsumeParams();
        consumeParams.a = purchaseToken;
        final ConsumeParams finalConsumeParams = consumeParams;

        // Forwards every consumption result, success or failure, to the BillingUpdatesListener
        // along with the token.
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                mBillingUpdatesListener.onConsumeResponse(billingResult, purchaseToken);
            }
        };

        // Runs through executeServiceRequest, so consumption of a token may wait for reconnection.
        // The token is already recorded, though, so calling again cannot queue a second attempt.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams params = finalConsumeParams;
                ConsumeResponseListener listener = onConsumeListener;
                BillingClient billingClient = mBillingClient;
                BillingClientImpl billingClientImpl = (BillingClientImpl)billingClient;
                BillingResult billingResult;
                if (!billingClientImpl.a()) {
                    billingResult = StatusMessage.SERVICE_DISCONNECTED;
                    billingClientImpl.f.reportFailure(BillingLogs.failure(2, 4, billingResult));
                } else {
                    // Submits the consume request with the value 30000 and a TimeoutTask built
                    // from the same listener and params. A non-null future means the result will
                    // arrive later through those objects, so the method returns.
                    Callable consumeRequest = new ServiceRequest(billingClientImpl, finalConsumeParams, onConsumeListener, 0);
                    Runnable timeoutFailureValue = new TimeoutTask(billingClientImpl, onConsumeListener, finalConsumeParams, 16);
                    Future future = billingClientImpl.f(consumeRequest, 30000L, timeoutFailureValue, billingClientImpl.c());
                    if(future != null) return;

                    // A failed submission takes its result from e(), reported with code 25; a
                    // disconnected client is reported with code 2. Both are delivered directly
                    // with the token from params.
                    billingResult = billingClientImpl.e();
                    billingClientImpl.f.reportFailure(BillingLogs.failure(25, 4, billingResult));
                }
                listener.onConsumeResponse(billingResult, params.a);
            }
        });
    }

    /**
     * When setup later finishes with a nonzero code, the runnable is never run. That failure shows
     * only through getBillingClientResponseCode.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect.
            startServiceConnection(runnable);
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // An IOException from verification counts as an invalid signature, so the purchase is
        // dropped.
        try {
            return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            e.toString();
            return false;
        }
    }

    /**
     * Start a set up of Billing Client and its connection asynchronously.
     *
     * @param executeOnSuccess action to be executed in case of successful connection setup.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        // If the client already passes a(), the listener is called synchronously with OK and
        // executeOnSuccess runs before this method returns. Otherwise the outcome arrives through
        // the listener, now or later.
        BillingClient billingClient = mBillingClient;
        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // mIsServiceConnected is set before the action runs, so requests the action issues
                // run directly instead of starting another connection. The response code is stored
                // in every case.
                int billingResponseCode = billingResult.a;
                if (billingResponseCode == 0) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                mBillingClientResponseCode = billingResponseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag; the next executeServiceRequest call starts a new
                // connection.
                mIsServiceConnected = false;
            }
        };

        BillingClientImpl billingClientImpl = (BillingClientImpl)billingClient;

        if(billingClientImpl.a()) {
            com.google.android.gms.internal.play_billing.m_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            billingClientImpl.f.reportSuccess(BillingLogs.success(6));
            listener.onBillingSetupFinished(StatusMessage.OK);
        } else {
            BillingResult failure;
            int failureCode;
            // Field a holds 1 from the moment setup begins here, and 3 after destroy. Either value
            // fails immediately, with ALREADY_CONNECTING (code 37) or SERVICE_DISCONNECTED (code
            // 38).
            if (billingClientImpl.a == 1) {
                failure = StatusMessage.ALREADY_CONNECTING;
                failureCode = 37;
            } else if (billingClientImpl.a == 3) {
                failure = StatusMessage.SERVICE_DISCONNECTED;
                failureCode = 38;
            } else {
                billingClientImpl.a = 1;
                // Registers the receiver for purchase-update and alternative-billing broadcasts
                // once, guarded by its registered flag. On API 33 and above the registration goes
                // through a helper instead of registerReceiver directly.
                FileCallback receiverManager = billingClientImpl.d;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                ClientSettings receiver = (ClientSettings) receiverManager.second;
                if (!receiver.registered) {
                    Context context = (Context) receiverManager.first;
                    FileCallback owner = receiver.manager;
                    if (Build.VERSION.SDK_INT >= 33) {
                        com.facebook.internal.o_2.h(context, (ClientSettings) owner.second, filter);
                    } else {
                        context.registerReceiver((ClientSettings) owner.second, filter);
                    }
                    receiver.registered = true;
                }

                com.google.android.gms.internal.play_billing.m_2.d("BillingClient", "Starting in-app billing setup.");
                // The listener is handed to the new ServiceConnectionHandler. When binding starts
                // successfully, this method returns without calling the listener itself.
                billingClientImpl.h = new ServiceConnectionHandler(billingClientImpl, listener);
                Intent bindAction = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                bindAction.setPackage("com.android.vending");
                int responseCode = 1;
                List<ResolveInfo> queryIntentServices = billingClientImpl.e.getPackageManager()
                        .queryIntentServices(bindAction, 0);

                // Only the first resolved service is tried, and it must belong to
                // com.android.vending and have a name. No match gives code 41, a wrong package or
                // missing name gives 40, and a false bindService gives 39. A null serviceInfo
                // leaves the code at 1.
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(bindAction);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if
                            // needed for the binding.
                            if (billingClientImpl.e.bindService(bindIntent, billingClientImpl.h, 1)) {
                                com.google.android.gms.internal.play_billing.m_2.d("BillingClient",
                                        "Service was bonded successfully.");
                                return;
                            }

                            responseCode = 39;
                        } else {
                            responseCode = 40;
                        }
                    }
                } else {
                    responseCode = 41;
                }

                // Resets field a to 0 so a later call can try again, then reports
                // BILLING_UNAVAILABLE with the code chosen above.
                billingClientImpl.a = 0;
                com.google.android.gms.internal.play_billing.m_2.d("BillingClient", "Billing service unavailable on device.");
                BillingResult unavailable = StatusMessage.BILLING_UNAVAILABLE;
                billingClientImpl.f.reportFailure(BillingLogs.failure(responseCode, 6, unavailable));
                listener.onBillingSetupFinished(unavailable);
                return;
            }
            // Shared exit for the already-connecting and destroyed states.
            billingClientImpl.f.reportFailure(BillingLogs.failure(failureCode, 6, failure));
            listener.onBillingSetupFinished(failure);
        }
    }

    /**
     * Returns -1 until the first setup attempt finishes, then the latest setup code, which can be
     * nonzero.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Returns the activity given to the constructor, never null, because the constructor rejects
     * null.
     */
    public Context getContext() {
        return mActivity;
    }
}
