// Stand-in for android-async-http's AsyncHttpRequest as its cancel step uses it.
package com.loopj.android.http;

import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncHttpRequest {
    public final AtomicBoolean isCancelled = new AtomicBoolean();
    public final Request request;
    private final Runnable onCancel;
    private boolean cancelNotified;

    public AsyncHttpRequest(Request request, Runnable onCancel) {
        this.request = request;
        this.onCancel = onCancel;
    }

    /** Sends the cancel notice once, after the request is cancelled. */
    public synchronized void sendCancelNotification() {
        if (isCancelled.get() && !cancelNotified) {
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
