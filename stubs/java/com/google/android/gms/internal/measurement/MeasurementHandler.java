// Stand-in for Google Measurement's handler class (a plain Handler on the given looper).
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public class MeasurementHandler extends Handler {
    public MeasurementHandler(Looper looper) {
        super(looper);
    }
}
