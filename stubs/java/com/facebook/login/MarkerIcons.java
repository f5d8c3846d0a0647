// Stand-in for the Maps SDK's BitmapDescriptorFactory under the name LocationsFragment uses.
package com.facebook.login;

/** It names a marker icon; the map stand-in draws every marker alike. */
public final class MarkerIcons {
    /** The default marker, in a hue from 0 to 360 (0 is red). */
    public static final class Descriptor {
        public final float hue;

        Descriptor(float hue) {
            this.hue = hue;
        }
    }

    public static Descriptor defaultMarker() {
        return new Descriptor(0f);
    }
}
