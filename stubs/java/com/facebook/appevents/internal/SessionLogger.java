// Stand-in for the Facebook SDK's SessionLogger (no analytics server: the event goes to the log).
package com.facebook.appevents.internal;

import android.util.Log;

public final class SessionLogger {
    public static void logDeactivateApp(String activityName, SessionInfo sessionInfo, String appId) {
        if (sessionInfo == null) {
            return;
        }
        Long last = sessionInfo.sessionLastEventTime;
        long length = last == null ? 0 : last - sessionInfo.sessionStartTime;
        Log.d("SessionLogger", "fb_mobile_deactivate_app " + activityName + " session " + sessionInfo.sessionId
                + " length " + length + " ms, app " + appId);
    }
}
