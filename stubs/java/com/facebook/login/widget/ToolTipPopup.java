// Stand-in for the Facebook SDK's login-button ToolTipPopup.
package com.facebook.login.widget;

import android.widget.PopupWindow;

public class ToolTipPopup {
    private PopupWindow popupWindow;

    public ToolTipPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
