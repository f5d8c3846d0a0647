// Stand-in for an R8-merged class: Measurement's scheduler holder (controller); its Maps half is com.google.android.gms.maps.internal.MapLifecycleDelegate.
package com.google.android.gms.internal.measurement;

import app.jobs.MeasurementController;

public class SchedulerHolder {
    public final Object controller;

    public SchedulerHolder(MeasurementController controller) {
        this.controller = controller;
    }
}
