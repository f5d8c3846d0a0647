// Stand-in for the Maps SDK's BitmapDescriptorFactory (play-services-maps is a client of the Play services app, not on these machines).
package com.google.android.gms.maps.model;

import binder.BitmapDescriptorFactoryDelegate;

/** It names a marker icon; the map stand-in draws every marker alike. */
public final class BitmapDescriptorFactory {
    /** The renderer's descriptor factory, kept by MapUtils.initialize. */
    public static BitmapDescriptorFactoryDelegate delegate;

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0f);
    }
}
