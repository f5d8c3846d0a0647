// Stand-in for the Facebook SDK's suggested-events ViewObserver (it watches one activity).
package com.facebook.appevents.suggestedevents;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ViewObserver {
    private final WeakReference<Activity> activityWeakReference;

    public ViewObserver(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> access$getActivityWeakReference$p(ViewObserver observer) {
        return observer.activityWeakReference;
    }
}
