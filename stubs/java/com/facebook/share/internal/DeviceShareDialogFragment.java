// Stand-in for the Facebook SDK's DeviceShareDialogFragment (only its dialog field is used).
package com.facebook.share.internal;

import android.app.Dialog;

public class DeviceShareDialogFragment {
    public Dialog dialog;
}
