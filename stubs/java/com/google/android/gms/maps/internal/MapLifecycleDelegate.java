// Stand-in for the Maps SDK's map-fragment lifecycle delegate (SupportMapFragment's MapLifecycleDelegate).
package com.google.android.gms.maps.internal;

import androidx.fragment.app.Fragment;

import app.map.delegate.OnMapReadyCallback;
import remote.IMapFragmentDelegate;

import java.util.ArrayList;
import java.util.List;

public class MapLifecycleDelegate {
    private final Fragment fragment;
    private final IMapFragmentDelegate fragmentDelegate;
    /** map callbacks waiting for the fragment delegate's map */
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public MapLifecycleDelegate(Fragment fragment, IMapFragmentDelegate fragmentDelegate) {
        this.fragment = fragment;
        this.fragmentDelegate = fragmentDelegate;
    }

    /** The fragment delegate here hands out no map, so the callback waits for one. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
    }
}
