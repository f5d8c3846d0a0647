package com.gardedex.service;

import com.gardedex.activity.MainActivity;

/**
 * Work posted to the main thread's handler; the kind picks the job.
 * Kind 0: show the push message stored in MainActivity.pushTitle/pushBody.
 */
public class PushUpdateTask implements Runnable {
    private final int kind;

    public PushUpdateTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MainActivity.pushNotificationPopup();
                break;
            default:
                break;
        }
    }
}
