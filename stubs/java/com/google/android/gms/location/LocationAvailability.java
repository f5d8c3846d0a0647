// Stand-in for Play services location's LocationAvailability; app.location.parcel.SafeParcelCreator (its parcel creator, kind 12) fills the fields.
package com.google.android.gms.location;

public final class LocationAvailability {
    public int cellStatus, wifiStatus, locationStatus;
    public long elapsedRealtimeNs;
    public locationimpl.NetworkLocationStatus[] batchedStatus;
}
