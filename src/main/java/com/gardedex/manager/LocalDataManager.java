/*
 * Stores and reads app data through Android SharedPreferences, all reached through the application
 * context held by FacebookSdk. Typed values go in the default preferences, and per-file version
 * strings go in a separate "file_versions" store that can be wiped on its own. Other methods build
 * text descriptions of the app and device. Creating an instance pushes any Facebook access token
 * that already exists through setFacebookSession to NativeLinkManager, so native code learns of an
 * earlier login.
 */
package com.gardedex.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;

public class LocalDataManager
{
    private static final String TAG = "LocalDataManager";

    /**
     * The default preferences are looked up again on each call rather than kept in a field.
     */
    private SharedPreferences getPref() {
        return PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
    }

    private SharedPreferences.Editor getEditor()
    {
        return getPref().edit();
    }

    // /////////////////////////////////////////////////////
    // Preferences
    // /////////////////////////////////////////////////////

    public void saveStringForKey(String value, String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // apply() makes the value visible to later reads at once and writes it to disk in the
        // background.
        editor.apply();
    }

    public String getStringForKey(String key) {
        SharedPreferences preferences = getPref();
        // A missing key also gives "", so an empty stored string and an absent key look the same.
        return preferences.getString(key, "");
    }


    public void saveDoubleForKey(double value, String key) {
        SharedPreferences.Editor editor = getEditor();
        // SharedPreferences has no double type, so the raw IEEE bits are stored as a long; for
        // example 1.5 becomes 0x3FF8000000000000, and the value reads back exactly.
        long longValue = Double.doubleToRawLongBits(value);
        editor.putLong(key, longValue);
        editor.apply();
    }

    public double getDoubleForKey ( String key)
    {
        SharedPreferences preferences = getPref();
        // A missing key gives bits 0, and longBitsToDouble(0) is 0.0.
        long longValue = preferences.getLong(key, 0);
        return Double.longBitsToDouble(longValue);
    }

    public void saveLongForKey(long value, String key) {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null) {
            return;
        }
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLongForKey(String key) {
        SharedPreferences preferences = getPref();
        if (preferences == null)
            return 0;
        return preferences.getLong(key, 0);
    }

    // /////////////////////////////////////////////////////
    // FileVersions
    // /////////////////////////////////////////////////////
    public void setVersionForFile(String fileVersion, String fileName) {
        // Mode 0 is Context.MODE_PRIVATE. Keeping versions in their own file lets resetVersionData
        // clear them without touching the default preferences.
        SharedPreferences preferences = FacebookSdk.getApplicationContext().getSharedPreferences("file_versions", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(fileName, fileVersion);
        edit.apply();
    }

    public String getVersionForFile(String fileName) {
        // An unknown file name gives "", the same as an empty stored version.
        return FacebookSdk.getApplicationContext().getSharedPreferences("file_versions", 0).getString(fileName, "");
    }

    public void resetVersionData() {
        SharedPreferences preferences = FacebookSdk.getApplicationContext().getSharedPreferences("file_versions", 0);
        SharedPreferences.Editor edit = preferences.edit();
        // clear() on the editor removes every key in "file_versions" in one apply.
        edit.clear();
        edit.apply();
    }

    // /////////////////////////////////////////////////////
    // AppInfo
    // /////////////////////////////////////////////////////

    public String GetAppName() {
        Context appContext = FacebookSdk.getApplicationContext();
        String appname = "";

        if (appContext != null) {
            ApplicationInfo ai;
            ai = appContext.getApplicationInfo();
            // A labelRes of 0 means the label was given as literal text, so nonLocalizedLabel is
            // used instead of a string resource.
            int stringId = ai.labelRes;
             appname = stringId == 0 ? ai.nonLocalizedLabel.toString() : appContext.getString(stringId);
        }

        return appname;
    }

    public String GetAppVersion() {
        Context appContext = FacebookSdk.getApplicationContext();

        if (appContext != null) {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Without package info, or without a context, the method falls back to a fixed
                // version string.
                return "2.5.2";
            }

            // For example, versionName "3.1" with versionCode 40 gives "3.1 (40)".
            return pi.versionName + " ("+Integer.toString(pi.versionCode) +")";
        }
        else
            return "2.5.2";
    }

    public String GetDeviceType()
    {
        return "Android";
    }

    public String GetDeviceModel()
    {
        // Gives "MODEL (PRODUCT)" from the build constants; the leading "" forces string
        // concatenation.
        return "" +  android.os.Build.MODEL
                + " (" + android.os.Build.PRODUCT + ")";
    }

    public String GetFreeMemory()
    {
        ActivityManager am = (ActivityManager) FacebookSdk.getApplicationContext().getSystemService(android.app.Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, and dividing by 1048576 gives megabytes with three decimals. For
        // example, 536870912 bytes gives "512.000MB". String.format uses the default locale, so
        // the decimal mark may be a comma.
        return String.format("%.3fMB", (float) mi.availMem / 1048576L);
    }

    public String GetOSVersion()
    {
        // Joins the kernel version, the build's incremental id and the SDK integer into one line
        // ending in "OS API Level: <n>".
        String revision=System.getProperty("os.version")+
                "("+ Build.VERSION.INCREMENTAL+") OS API Level: "+Build.VERSION.SDK_INT;
        return revision;
    }

    public String GetFBID()
    {
        // Gives "" when no Facebook access token is held.
        return AccessToken.getCurrentAccessToken() == null
                ?""
                : AccessToken.getCurrentAccessToken().getUserId();
    }

    //--------------------------
    // Facebook Bridge

    CallbackManager callbackManager;

    /**
     * The user id and token are handed to native code before the success signal, so native code
     * has both when it reacts to the login.
     */
    public static void setFacebookSession(AccessToken accessToken)
    {
        String userID = accessToken.getUserId();
        String authToken = accessToken.getToken();
        NativeLinkManager.setFBID(userID, authToken);
        NativeLinkManager.setFBLoginSuccess();
    }

    public LocalDataManager()
    {

        // A token present at construction calls native methods right away, so the native library
        // must already be loaded when an instance is made.
        initFacebookToken();
    }

    public void initFacebookToken()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken != null) {
            setFacebookSession(accessToken);
        }
    }


    public void loginFacebook()
            throws IOException
    {
        // Only starts the login through AppActivity; no result comes back through this method.
        AppActivity.loginFacebookStatic();
    }


}
