// Stand-in for a Play services remote-service proxy.
package remote;

import android.os.IBinder;
import com.google.android.gms.internal.measurement.BaseProxy;

public class RemoteService extends BaseProxy {
    public RemoteService(IBinder remote, String descriptor) { super(remote, descriptor); }
}
