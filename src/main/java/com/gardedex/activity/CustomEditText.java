/*
 * Extends a masked text field so that releasing Back, seen before the input method handles it, is
 * handed to a callback set by its owner.
 */
package com.gardedex.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.vicmikhailau.maskededittext.MaskedEditText;

class CustomEditText extends MaskedEditText {
    private CustomEditText.HandleEntryDismiss handleEntryDismiss;

    public interface HandleEntryDismiss {
        boolean dismissEntryWidget();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleEntryDismiss(CustomEditText.HandleEntryDismiss handleEntryDismiss) {
        this.handleEntryDismiss = handleEntryDismiss;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Only the release calls the callback, so the callback must be set before then;
                // the press of Back and all other keys fall through to ordinary dispatch below.
                return handleEntryDismiss.dismissEntryWidget();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
