// Stand-in for deltaDNA's ImageMessageActivity.
package com.deltadna.android.sdk;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import app.async.EngagementPreparer;

/**
 * Shows the prepared image message passed in the "img_msg" extra full screen; a tap closes it
 * with RESULT_OK.
 */
public class ImageMessageActivity extends Activity {
    /** image messages shown so far */
    public static int shownCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EngagementPreparer message = (EngagementPreparer) getIntent().getSerializableExtra("img_msg");
        if (message == null || !message.isPrepared()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(BitmapFactory.decodeFile(message.cachedFile.getPath()));
        image.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        setContentView(image);
        shownCount++;
    }
}
