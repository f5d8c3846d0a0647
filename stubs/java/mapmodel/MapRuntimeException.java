// Stand-in for Google Maps' RuntimeRemoteException under the name LocationsFragment uses; model.MapRuntimeException is the same.
package mapmodel;

import android.os.RemoteException;

public class MapRuntimeException extends model.MapRuntimeException {
    public MapRuntimeException(RemoteException cause) { super(cause); }
}
