// Stand-in for Google Maps' ICameraUpdateFactoryDelegate proxy, under the name MapUtils uses.
package remote;

import android.os.IBinder;
import com.google.android.gms.internal.measurement.BaseProxy;

public class IGoogleMapDelegate extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";

    public IGoogleMapDelegate(IBinder remote) { super(remote, DESCRIPTOR); }
}
