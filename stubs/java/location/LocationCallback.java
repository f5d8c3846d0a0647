// Stand-in for Play services' LocationCallback.
package location;

import com.google.android.gms.location.LocationResult;

public abstract class LocationCallback {
    /**
     * Play services' LocationCallback also has onLocationAvailability; this stub does not.
     */
    public void onLocationResult(LocationResult result) {}
}
