// Stand-in for the Facebook SDK's AppEventQueue (it queues no events: no analytics server here).
package com.facebook.appevents;

public final class AppEventQueue {
    /**
     * Does nothing, unlike the SDK, which sends its queued app events to the server.
     */
    public static void flushAndWait(FlushReason reason) {
        // no queued events
    }
}
