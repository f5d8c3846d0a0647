/* Stand-in for the cocos2d-x engine's native library libcocos2dcpp (the game engine can't be had):
 * the JNI functions com.gardedex.manager.NativeLinkManager declares. It keeps what the Java side
 * hands it (feature result and its status, asset download status) and records every call, one line
 * each, in the file named by the environment variable COCOS_STUB_LOG when that is set. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_gardedex_manager_NativeLinkManager_##name

static char *featureResult;
static int featureResultStatus, downloadStatus, downloadIndex;

static void record(JNIEnv *env, const char *name, jstring s, long long n) {
    const char *path = getenv("COCOS_STUB_LOG");
    if (!path) return;
    FILE *f = fopen(path, "a");
    if (!f) return;
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    fprintf(f, "%s %s %lld\n", name, c ? c : "", n);
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
    fclose(f);
}
#define REC(s, n) record(env, __func__ + 44, s, n)

FN(void, transitionToScene)(JNIEnv *env, jclass c, jstring s) { REC(s, 0); }
FN(void, completeUnZip)(JNIEnv *env, jclass c, jint i) { downloadStatus = 200; REC(NULL, i); }
FN(void, getAWSClientConfig)(JNIEnv *env, jclass c) { REC(NULL, 0); }
FN(void, purchasedProduct)(JNIEnv *env, jclass c, jstring id, jstring t, jstring r) { REC(id, 0); }
FN(void, buyProduct)(JNIEnv *env, jclass c, jstring id) { REC(id, 0); }
FN(void, failedPurchasedProduct)(JNIEnv *env, jclass c, jstring id) { REC(id, 0); }
FN(void, setFBID)(JNIEnv *env, jclass c, jstring id, jstring t) { REC(id, 0); }
FN(void, launchCocos)(JNIEnv *env, jclass c, jint l, jstring id, jstring t, jstring lc) { REC(lc, l); }
FN(void, setFBLoginSuccess)(JNIEnv *env, jclass c) { REC(NULL, 0); }
FN(void, failedFBLogin)(JNIEnv *env, jclass c) { REC(NULL, 0); }
FN(void, initForAndroid)(JNIEnv *env, jclass c, jobject ctx) { REC(NULL, 0); }
FN(jstring, getFeatureResult)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, featureResult ? featureResult : ""); }
FN(void, setFeatureResult)(JNIEnv *env, jclass c, jstring s) {
    const char *v = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    free(featureResult);
    featureResult = v ? strdup(v) : NULL;
    if (v) (*env)->ReleaseStringUTFChars(env, s, v);
    REC(s, 0);
}
FN(jint, getFeatureResultStatus)(JNIEnv *env, jclass c) { return featureResultStatus; }
FN(void, setFeatureResultStatus)(JNIEnv *env, jclass c, jint s) { featureResultStatus = s; REC(NULL, s); }
FN(void, launchCocosFeature)(JNIEnv *env, jclass c, jstring f, jboolean o, jboolean i) { REC(f, 0); }
FN(void, setWaitingForDDNA)(JNIEnv *env, jclass c, jboolean w) { REC(NULL, w); }
FN(void, logPlayerEvent)(JNIEnv *env, jclass c, jstring n, jstring d) { REC(n, 0); }
FN(jlong, getDMFlag)(JNIEnv *env, jclass c, jstring f) { return 0; }
FN(void, checkDuplicateTransactionID)(JNIEnv *env, jclass c, jstring id) { REC(id, 0); }
FN(void, addVegasBucks)(JNIEnv *env, jclass c, jlong a, jstring s, jboolean t) { REC(s, a); }
FN(void, addCredits)(JNIEnv *env, jclass c, jlong t, jlong r, jlong v, jint cr, jstring s, jboolean st) { REC(s, t); }
FN(void, addBells)(JNIEnv *env, jclass c, jlong a, jstring s, jboolean t) { REC(s, a); }
FN(void, quasiPauseCocos)(JNIEnv *env, jclass c) { REC(NULL, 0); }
FN(void, quasiResumeCocos)(JNIEnv *env, jclass c) { REC(NULL, 0); }
FN(jint, frontEndDownloadAssets)(JNIEnv *env, jclass c, jstring p, jstring v, jstring m, jstring u) {
    downloadStatus = 1; REC(u, downloadIndex); return downloadIndex++;
}
FN(jint, getFrontEndAssetDownloadStatus)(JNIEnv *env, jclass c) { return downloadStatus; }
FN(void, fatalError)(JNIEnv *env, jclass c, jstring m, jint t, jstring d, jstring s) { REC(m, t); }
FN(void, disclaimerResponse)(JNIEnv *env, jclass c, jboolean a) { REC(NULL, a); }
FN(void, incrementStorePoints)(JNIEnv *env, jclass c, jstring p, jlong o) { REC(p, o); }
FN(void, showLobbyIndex)(JNIEnv *env, jclass c, jint i) { REC(NULL, i); }
FN(void, showCreditsTab)(JNIEnv *env, jclass c) { REC(NULL, 0); }
FN(void, requireLogin)(JNIEnv *env, jclass c) { REC(NULL, 0); }
FN(void, awardPurchase)(JNIEnv *env, jclass c, jstring d, jboolean r) { REC(d, r); }
FN(void, joiningVIP)(JNIEnv *env, jclass c, jstring u) { REC(u, 0); }
FN(jint, getProductIndex)(JNIEnv *env, jclass c, jstring id) { return -1; }
FN(jstring, getProductTypeName)(JNIEnv *env, jclass c, jstring id) { return (*env)->NewStringUTF(env, ""); }
FN(jlong, getProductPrice)(JNIEnv *env, jclass c, jstring id) { return 0; }
FN(jlong, getProductCoins)(JNIEnv *env, jclass c, jstring id) { return 0; }
FN(void, rewardCoins)(JNIEnv *env, jclass c, jlong a, jstring s) { REC(s, a); }
