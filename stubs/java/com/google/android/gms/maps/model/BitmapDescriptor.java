// Stand-in for the Maps SDK's BitmapDescriptor: the default marker, in a hue from 0 to 360 (0 is red).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
