// Stand-in for Facebook Bolts' CancellationTokenSource.
package com.facebook.bolts;

import java.util.concurrent.ScheduledFuture;

public class CancellationTokenSource {
    public final Object lock = new Object();
    public ScheduledFuture<?> scheduledCancellation;
    private boolean cancellationRequested;

    /**
     * Unlike Bolts, runs no registered cancellation callbacks.
     */
    public void cancel() {
        synchronized (lock) {
            if (scheduledCancellation != null) {
                scheduledCancellation.cancel(false);
                scheduledCancellation = null;
            }
            cancellationRequested = true;
        }
    }

    public boolean isCancellationRequested() {
        synchronized (lock) {
            return cancellationRequested;
        }
    }
}
