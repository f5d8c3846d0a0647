// Stand-in for Google Maps' ICameraUpdateFactoryDelegate proxy.
package remote;

import android.os.IBinder;
import com.google.android.gms.internal.measurement.BaseProxy;

public class ICameraUpdateFactoryDelegate extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";

    public ICameraUpdateFactoryDelegate(IBinder remote) { super(remote, DESCRIPTOR); }
}
