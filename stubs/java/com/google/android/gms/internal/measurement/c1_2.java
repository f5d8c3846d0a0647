// Stand-in for an R8-merged class: Measurement's scheduler holder (controller) and the Maps fragment lifecycle delegate (n).
package com.google.android.gms.internal.measurement;

import androidx.fragment.app.Fragment;

import app.jobs.MeasurementController;
import app.map.delegate.OnMapReadyCallback;
import remote.IMapFragmentDelegate;

import java.util.ArrayList;
import java.util.List;

public class c1_2 {
    public final Object controller;
    private final Fragment fragment;
    private final IMapFragmentDelegate fragmentDelegate;
    /** map callbacks waiting for the fragment delegate's map */
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public c1_2(MeasurementController controller) {
        this.controller = controller;
        this.fragment = null;
        this.fragmentDelegate = null;
    }

    public c1_2(Fragment fragment, IMapFragmentDelegate fragmentDelegate) {
        this.controller = null;
        this.fragment = fragment;
        this.fragmentDelegate = fragmentDelegate;
    }

    /** getMapAsync: the fragment delegate here hands out no map, so the callback waits for one. */
    public void n(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
    }
}
