// Stand-in for Play services' LocationRequestInternal (a LocationRequest with client-side options).
package locationimpl;

import com.google.android.gms.location.LocationRequest;
import java.util.Collections;
import java.util.List;

public final class LocationRequestInfo {
    public static final List EMPTY_CLIENTS = Collections.emptyList();
    public final LocationRequest request;

    public LocationRequestInfo(LocationRequest request, List clients, String tag, boolean hideAppOps, boolean forceCoarse,
            boolean exemptFromThrottle, String moduleId, boolean bypass, boolean waitForAccurate, String attributionTag, long maxWait) {
        this.request = request;
    }
}
