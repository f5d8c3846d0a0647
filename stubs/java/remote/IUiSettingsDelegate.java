// Stand-in for Google Maps' IUiSettingsDelegate proxy (app.version.UiSettingsHolder reaches it as a delegates.RemoteDelegate).
package remote;

import android.os.IBinder;
import delegates.RemoteDelegate;

public class IUiSettingsDelegate extends RemoteDelegate {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IUiSettingsDelegate";

    public IUiSettingsDelegate(IBinder remote, String descriptor, int kind) { super(remote, descriptor); }
}
