// Stand-in for Play services' LocationServices: the fused provider here serves what Android's LocationManager has from these providers.
package location;

import android.location.LocationManager;
import api.Api;

public final class LocationServices {
    public static final Api api = new Api(FusedLocationClient.class);
    public static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
}
