// Stand-in for GMS LocationRequestUpdateData (SafeParcelCreator kind 11 builds it).
package locationimpl;

import android.app.PendingIntent;
import android.os.IBinder;

public class LocationRequestUpdateData {
    /**
     * Stores no argument, unlike the real class.
     */
    public LocationRequestUpdateData(int operation, LocationRequestInfo request, IBinder listener, PendingIntent intent, IBinder callback, IBinder fused) { }
}
