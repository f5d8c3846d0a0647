// Stand-in for the Facebook SDK's app-event SessionInfo (session start and last-event times, id).
package com.facebook.appevents.internal;

import android.preference.PreferenceManager;

import com.facebook.FacebookSdk;

import java.util.UUID;

public final class SessionInfo {
    public static final Companion Companion = new Companion();
    public final Long sessionStartTime;
    public Long sessionLastEventTime;
    public final UUID sessionId;

    /** The Kotlin default-arguments form: a null id gets a random one. */
    public SessionInfo(Long sessionStartTime, Long sessionLastEventTime, UUID sessionId, int defaults, Object marker) {
        this.sessionStartTime = sessionStartTime;
        this.sessionLastEventTime = sessionLastEventTime;
        // The defaults mask and marker are ignored here, whereas Kotlin's generated form picks
        // defaults from the mask bits.
        this.sessionId = sessionId != null ? sessionId : UUID.randomUUID();
    }

    public static final class Companion {
        public void clearSavedSessionFromDisk() {
            PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit()
                    .remove("com.facebook.appevents.SessionInfo.sessionStartTime")
                    .remove("com.facebook.appevents.SessionInfo.sessionEndTime")
                    .remove("com.facebook.appevents.SessionInfo.interruptionCount")
                    .remove("com.facebook.appevents.SessionInfo.sessionId")
                    .apply();
        }
    }
}
