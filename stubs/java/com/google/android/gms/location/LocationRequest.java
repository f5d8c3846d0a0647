// Stand-in for Play services location's LocationRequest; app.location.parcel.SafeParcelCreator (its parcel creator, kind 13) fills the fields.
package com.google.android.gms.location;

import android.os.Parcelable;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final Parcelable.Creator CREATOR = new app.location.parcel.SafeParcelCreator(13);
    public int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    public long interval = 3600000, fastestInterval = 600000;
    public boolean explicitFastestInterval;
    public long expireAt = Long.MAX_VALUE;
    public int numUpdates = Integer.MAX_VALUE;
    public float smallestDisplacement;
    public long maxWaitTime;
    public boolean waitForAccurateLocation;

    public LocationRequest() {}

    public LocationRequest(int unused) {}

    /**
     * Unlike the library, this skips the check for a negative interval, and it leaves
     * fastestInterval as it is, where the library sets it to a sixth of the interval unless it was
     * set explicitly.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        explicitFastestInterval = true;
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
