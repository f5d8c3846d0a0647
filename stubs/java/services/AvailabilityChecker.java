// Stand-in for GMS GoogleApiAvailabilityLight (renamed package services); hands on to the real one.
package services;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class AvailabilityChecker {
    public int check(Context context, int minVersion) { return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion); }
}
