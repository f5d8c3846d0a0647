// Stand-in for Google Maps' RuntimeRemoteException.
package model;

import android.os.RemoteException;

public class MapRuntimeException extends RuntimeException {
    public MapRuntimeException(RemoteException cause) { super(cause); }
}
