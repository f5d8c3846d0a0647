// Stand-in for Play services' LocationRequestInternal (a LocationRequest with client-side options); SafeParcelCreator kind 10 builds it.
package locationimpl;

import android.os.Parcelable;
import com.google.android.gms.location.LocationRequest;
import java.util.Collections;
import java.util.List;

public class LocationRequestInfo {
    public static final List EMPTY_CLIENTS = Collections.emptyList();
    public static final Parcelable.Creator CREATOR = new app.location.parcel.SafeParcelCreator(10);
    public final LocationRequest request;

    /**
     * Keeps only request and drops the other arguments, which Play services'
     * LocationRequestInternal stores.
     */
    public LocationRequestInfo(LocationRequest request, List clients, String tag, boolean hideAppOps, boolean forceCoarse,
            boolean exemptFromThrottle, String moduleId, boolean bypass, boolean waitForAccurate, String attributionTag, long maxWait) {
        this.request = request;
    }
}
