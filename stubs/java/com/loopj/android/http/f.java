// Stand-in for android-async-http's AsyncHttpRequest as its cancel step uses it.
package com.loopj.android.http;

import java.util.concurrent.atomic.AtomicBoolean;

/** The cancelled flag m, the HTTP request k to abort, and a() that sends the cancel notice once. */
public class f {
    public final AtomicBoolean m = new AtomicBoolean();
    public final Request k;
    private final Runnable onCancel;
    private boolean cancelNotified;

    public f(Request request, Runnable onCancel) {
        this.k = request;
        this.onCancel = onCancel;
    }

    /** sendCancelNotification */
    public synchronized void a() {
        if (m.get() && !cancelNotified) {
            cancelNotified = true;
            if (onCancel != null) {
                onCancel.run();
            }
        }
    }

    /** the HTTP request being run */
    public static class Request {
        public volatile boolean aborted;

        public void abort() {
            aborted = true;
        }
    }
}
