// Stand-in for Google Maps' IUiSettingsDelegate proxy.
package remote;

import android.os.IBinder;
import com.google.android.gms.internal.measurement.BaseProxy;

public class IUiSettingsDelegate extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IUiSettingsDelegate";

    public IUiSettingsDelegate(IBinder remote, String descriptor, int kind) { super(remote, descriptor); }
}
