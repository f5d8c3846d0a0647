// Stand-in for the Facebook SDK's FacebookWebFallbackDialog (a dialog; the accessor cancels it).
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class FacebookWebFallbackDialog extends Dialog {
    public FacebookWebFallbackDialog(Context context) {
        super(context);
    }

    public static void access$cancel$s1906818296(FacebookWebFallbackDialog dialog) {
        dialog.cancel();
    }
}
