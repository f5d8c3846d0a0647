// Stand-in for GMS LocationRequestInternal (decompiler-named t0.j_2); app.location.parcel.SafeParcelCreator kind 10 builds it.
package t0;

import android.os.Parcelable;
import com.google.android.gms.location.LocationRequest;
import java.util.Collections;
import java.util.List;

public class j_2 {
    public static final List t = Collections.emptyList();
    public static final Parcelable.Creator CREATOR = new app.location.parcel.SafeParcelCreator(10);
    public j_2(LocationRequest request, List clients, String tag, boolean hideFromAppOps, boolean forceCoarse, boolean exemptFromThrottle,
            String moduleId, boolean bypass, boolean waitForAccurate, String contextAttribution, long maxAge) { }
}
