// Stand-in for Play services location's LocationResult: a batch of device positions.
package com.google.android.gms.location;

import android.location.Location;
import java.util.Collections;
import java.util.List;

public final class LocationResult {
    public static final List EMPTY_LOCATIONS = Collections.emptyList();
    private final List<Location> locations;

    public LocationResult(List locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() { return locations; }
}
