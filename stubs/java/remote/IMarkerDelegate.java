// Stand-in for Google Maps' IGoogleMapDelegate proxy (the map in the renderer), under the name MapDelegate uses.
package remote;

import android.os.IBinder;
import com.google.android.gms.internal.measurement.BaseProxy;

public class IMarkerDelegate extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";

    public IMarkerDelegate(IBinder remote) { super(remote, DESCRIPTOR); }
}
