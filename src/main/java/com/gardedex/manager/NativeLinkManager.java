/*
 * Declares the Java entry points into native code; each method is implemented through JNI. The
 * native library that provides them must be loaded before any method is called, or the call throws
 * UnsatisfiedLinkError. In the code shown, LocalFileManager.Decompress calls completeUnZip, and
 * LocalDataManager.setFacebookSession calls setFBID and then setFBLoginSuccess.
 */
package com.gardedex.manager;

import android.content.Context;

public class NativeLinkManager {

    public static native void transitionToScene(String sceneName);
    /**
     * Called from Decompress.onPostExecute on the main thread, and only after a successful unzip.
     */
    public static native void completeUnZip(int downloadIndex);
    public static native void getAWSClientConfig();
    public static native void purchasedProduct(String productID, String token, String receipt);
    public static native void buyProduct(String productID);
    public static native void failedPurchasedProduct(String productID);

    /**
     * LocalDataManager passes the Facebook user id and the access token string as the two
     * arguments.
     */
    public static native void setFBID(String fbID, String mcpToken);
    public static native void launchCocos(int langIndex,String fbID, String authToken, String localeCode);

    /**
     * Called right after setFBID, so native code already holds the id and token when it handles
     * this.
     */
    public static native void setFBLoginSuccess();
    public static native void failedFBLogin();

    public static native void initForAndroid(Context context);
    public static native String getFeatureResult();
    public static native void setFeatureResult(String featureResult);

    public static native int getFeatureResultStatus();
    public static native void setFeatureResultStatus(int featureResultStatus);

    public static native  void launchCocosFeature(String featureName, boolean animateOut, boolean animateIn);
    public static native void setWaitingForDDNA(boolean isWaiting);
    public static native void logPlayerEvent(String name, String data);

    public static native  long getDMFlag(String flagName);

    public static native void checkDuplicateTransactionID(String transactionID);

    public static native void addVegasBucks(long amount, String source, boolean showText);
    public static native void addCredits(long sessionTotal, long realMoney, long vegasBucks, int commitReason, String source , boolean showText);
    public static native void addBells(long amount, String source , boolean showText);

    public static native void quasiPauseCocos();
    public static native void quasiResumeCocos();

    public static native int frontEndDownloadAssets(String path, String version, String manifest, String url );

    public static native int getFrontEndAssetDownloadStatus();

    public static native void fatalError(String message, int messageType, String digest, String subMessage);
    public static native void disclaimerResponse(boolean agreedToTerms);
    public static native void incrementStorePoints(String purchaseString, long originalPrice);
    public static native void showLobbyIndex(int idx);
    public static native void showCreditsTab();
    public static native void requireLogin();
    public static native void awardPurchase(String description, boolean requireLogin);
    public static native void joiningVIP(String userID);

    public static native int getProductIndex(String CPPProductID);
    public static native String getProductTypeName(String CPPProductID);
    public static native long getProductPrice(String CPPProductID);
    public static native long getProductCoins(String CPPProductID);

    public static native void rewardCoins(long amount, String source);


}
