// Stand-in for the Facebook SDK's suggested-events ViewOnClickListener (no model or analytics server here).
package com.facebook.appevents.suggestedevents;

import android.view.View;

public final class ViewOnClickListener {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * No click listener is attached, unlike the SDK.
         */
        public void attachListener$facebook_core_release(View hostView, View rootView, String activityName) {
            // nothing to predict or send
        }
    }
}
