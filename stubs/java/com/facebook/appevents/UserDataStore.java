// Stand-in for the Facebook SDK's UserDataStore.
package com.facebook.appevents;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * User data is hashed (SHA-256 of the trimmed, lower-cased value) and cached in shared
 * preferences, from which it is loaded again.
 */
public final class UserDataStore {
    public static final UserDataStore INSTANCE = new UserDataStore();
    private static final String TAG = "UserDataStore";
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final Map<String, String> externalHashedUserData = new ConcurrentHashMap<>();
    private final Map<String, String> internalHashedUserData = new ConcurrentHashMap<>();

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
    }

    public static AtomicBoolean access$getInitialized$p(UserDataStore store) {
        return store.initialized;
    }

    public static String access$getTAG$p(UserDataStore store) {
        return TAG;
    }

    public static void access$initAndWait(UserDataStore store) {
        load(prefs().getString("com.facebook.appevents.UserDataStore.userData", ""), store.externalHashedUserData);
        load(prefs().getString("com.facebook.appevents.UserDataStore.internalUserData", ""), store.internalHashedUserData);
        store.initialized.set(true);
    }

    private static void load(String json, Map<String, String> into) {
        try {
            JSONObject cached = new JSONObject(json.isEmpty() ? "{}" : json);
            for (Iterator<String> keys = cached.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, cached.getString(key));
            }
        } catch (JSONException e) {
            // a damaged cache is ignored
        }
    }

    public static void access$updateHashUserData(UserDataStore store, Bundle userData) {
        if (userData == null) {
            return;
        }
        for (String key : userData.keySet()) {
            Object value = userData.get(key);
            if (value != null) {
                // Every key is normalised the same way here; the SDK normalises per field, such as
                // keeping only a phone number's digits, and keeps values that already look hashed.
                store.externalHashedUserData.put(key, sha256(value.toString().trim().toLowerCase()));
            }
        }
    }

    public static Map<String, String> access$getExternalHashedUserData$p(UserDataStore store) {
        return store.externalHashedUserData;
    }

    public static Map<String, String> access$getInternalHashedUserData$p(UserDataStore store) {
        return store.internalHashedUserData;
    }

    public static void access$writeDataIntoCache(UserDataStore store, String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static String sha256(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
