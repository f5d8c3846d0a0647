// Stand-in for the Facebook SDK's ActivityLifecycleTracker state and the accessors its runnables use.
package com.facebook.appevents.internal;

import com.facebook.FacebookSdk;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityLifecycleTracker {
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    private final Object currentFutureLock = new Object();
    private final AtomicInteger foregroundActivityCount = new AtomicInteger(0);
    private volatile SessionInfo currentSession;
    private volatile ScheduledFuture<?> currentFuture;

    public static SessionInfo access$getCurrentSession$p(ActivityLifecycleTracker tracker) {
        return tracker.currentSession;
    }

    public static void access$setCurrentSession$p(ActivityLifecycleTracker tracker, SessionInfo session) {
        tracker.currentSession = session;
    }

    public static AtomicInteger access$getForegroundActivityCount$p(ActivityLifecycleTracker tracker) {
        return tracker.foregroundActivityCount;
    }

    /**
     * Read from the manifest through FacebookSdk here; the SDK's tracker returns the app id passed
     * to its startTracking.
     */
    public static String access$getAppId$p(ActivityLifecycleTracker tracker) {
        return FacebookSdk.getApplicationId();
    }

    public static Object access$getCurrentFutureLock$p(ActivityLifecycleTracker tracker) {
        return tracker.currentFutureLock;
    }

    public static void access$setCurrentFuture$p(ActivityLifecycleTracker tracker, ScheduledFuture<?> future) {
        tracker.currentFuture = future;
    }
}
