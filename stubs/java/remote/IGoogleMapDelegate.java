// Stand-in for Google Maps' IGoogleMapDelegate proxy (the map in the renderer).
package remote;

import android.os.IBinder;
import com.google.android.gms.internal.measurement.BaseProxy;

public class IGoogleMapDelegate extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";

    public IGoogleMapDelegate(IBinder remote) { super(remote, DESCRIPTOR); }
}
