// Stand-in for the Facebook SDK's FetchedAppSettingsManager (only its callback is used).
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    public interface FetchedAppSettingsCallback {
        void onError();
    }
}
