/*
 * Opens the SDK's image message screen once an engagement preparer reports it is prepared, hosted
 * by the activity that AppActivity.getInstance() returns. That activity then receives the screen's
 * result in its onActivityResult under request code 5000.
 */
package com.gardedex.manager;

import android.app.Activity;
import android.content.Intent;

import com.deltadna.android.sdk.ImageMessageActivity;

import app.async.EngagementPreparer;

import org.cocos2dx.cpp.AppActivity;

public class DDNAPrepareListener  {
    private static final String TAG = "DDNAManager";
    public static final int DDNA_REQUEST_CODE = 5000;

    public void onError(Throwable t) {
        t.getMessage();
    }

    public void onPrepared(final EngagementPreparer preparer) {
        final Activity activity = AppActivity.getInstance();
        // An unprepared preparer throws instead of being skipped, so callers must wait for
        // preparation to finish before calling this.
        if (!preparer.isPrepared()) {
            throw new IllegalStateException("image message has not been prepared yet");
        }
        int shownCount = ImageMessageActivity.shownCount;
        activity.startActivityForResult(
                new Intent(activity, ImageMessageActivity.class).putExtra(
                        "img_msg",
                        preparer),
                DDNA_REQUEST_CODE);
    }

}
