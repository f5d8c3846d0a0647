// Stand-in for Play services location's LocationRequest; field letters are the ones app.location.parcel.SafeParcelCreator (its parcel creator, kind 13) fills.
package com.google.android.gms.location;

import android.os.Parcelable;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final Parcelable.Creator CREATOR = new app.location.parcel.SafeParcelCreator(13);
    /** priority, interval, fastest interval, fastest set explicitly, expiry, number of updates, smallest displacement, max wait, wait for accurate. */
    public int b = PRIORITY_BALANCED_POWER_ACCURACY;
    public long i = 3600000, k = 600000;
    public boolean l;
    public long m = Long.MAX_VALUE;
    public int n = Integer.MAX_VALUE;
    public float o;
    public long p;
    public boolean q;

    public LocationRequest() {}

    public LocationRequest(int unused) {}

    public LocationRequest setInterval(long millis) {
        i = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        l = true;
        k = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        b = priority;
        return this;
    }
}
