package com.gardedex.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's data kept on the device, in the default shared preferences (the file the native
 * side reads through manager.LocalDataManager). The static setters only stage a change; apply()
 * writes the staged changes. setAuthToken, removeNewAccountFlag and setNewPromosTooltipShown
 * write at once. Missing strings read as "".
 */
public class LocalDataManager {
    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_VIP_EMAIL = "VIPEmail";
    private static final String KEY_PLAYER_UUID = "playerUUID";
    private static final String KEY_AUTH_TOKEN = "authToken";
    private static final String KEY_NEW_ACCOUNT = "newAccount";
    private static final String KEY_VIP_JOIN_FLAG = "VIPJoinFlag";
    private static final String KEY_VIP_JOIN_ACCOUNT = "VIPJoinAccount";
    private static final String KEY_NEW_PROMOS_TOOLTIP = "newPromosTooltipShown";
    private static final String KEY_LOC_ALL = "locAllLocations";
    private static final String KEY_LOC_AMENITY = "locAmenity";

    private static LocalDataManager instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private LocalDataManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public static LocalDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataManager(context);
        }
        return instance;
    }

    public void apply() {
        editor.apply();
    }

    /** A player is registered once the verified phone number is stored; login keys on it. */
    public boolean isPlayerRegistered() {
        return !getPhoneNumber().isEmpty();
    }

    public String getPhoneNumber() { return prefs.getString(KEY_PHONE_NUMBER, ""); }
    public String getNickname()    { return prefs.getString(KEY_NICKNAME, "");     }
    public String getVIPEmail()    { return prefs.getString(KEY_VIP_EMAIL, "");    }
    public String getPlayerUUID()  { return prefs.getString(KEY_PLAYER_UUID, "");  }
    public String getAuthToken()   { return prefs.getString(KEY_AUTH_TOKEN, "");   }
    public boolean getNewAccountFlag() { return prefs.getBoolean(KEY_NEW_ACCOUNT, false); }
    public boolean getNewPromosTooltipShown() { return prefs.getBoolean(KEY_NEW_PROMOS_TOOLTIP, false); }

    public void setNewPromosTooltipShown(boolean shown) {
        editor.putBoolean(KEY_NEW_PROMOS_TOOLTIP, shown).apply();
    }

    // Location filters: all locations are shown until the player picks amenities.
    public boolean isLocAllLocationsEnabled() { return prefs.getBoolean(KEY_LOC_ALL, true); }
    public boolean isLocAmenity1Enabled() { return prefs.getBoolean(KEY_LOC_AMENITY + 1, false); }
    public boolean isLocAmenity2Enabled() { return prefs.getBoolean(KEY_LOC_AMENITY + 2, false); }
    public boolean isLocAmenity3Enabled() { return prefs.getBoolean(KEY_LOC_AMENITY + 3, false); }

    public static void setPhoneNumber(String phoneNumber) { editor.putString(KEY_PHONE_NUMBER, phoneNumber); }
    public static void setNickname(String nickname)       { editor.putString(KEY_NICKNAME, nickname);        }
    public static void setVIPEmail(String email)          { editor.putString(KEY_VIP_EMAIL, email);          }
    public static void setPlayerUUID(String uuid)         { editor.putString(KEY_PLAYER_UUID, uuid);         }
    public static void setNewAccountFlag(boolean isNew)   { editor.putBoolean(KEY_NEW_ACCOUNT, isNew);       }
    public static void setVIPJoinFlag(int flag)           { editor.putInt(KEY_VIP_JOIN_FLAG, flag);          }
    public static void setVIPJoinAccount(String uuid)     { editor.putString(KEY_VIP_JOIN_ACCOUNT, uuid);    }

    public static void setLocAllLocationsEnabled(boolean enabled) { editor.putBoolean(KEY_LOC_ALL, enabled); }
    public static void setLocAmenity1Enabled(boolean enabled) { editor.putBoolean(KEY_LOC_AMENITY + 1, enabled); }
    public static void setLocAmenity2Enabled(boolean enabled) { editor.putBoolean(KEY_LOC_AMENITY + 2, enabled); }
    public static void setLocAmenity3Enabled(boolean enabled) { editor.putBoolean(KEY_LOC_AMENITY + 3, enabled); }

    /** Written at once: the request that is retried right after a renewal reads the new token. */
    public static void setAuthToken(String token) {
        editor.putString(KEY_AUTH_TOKEN, token).apply();
    }

    public static void removeNewAccountFlag() {
        editor.remove(KEY_NEW_ACCOUNT).apply();
    }
}
