// Stand-in for Play services' OnConnectionFailedListener as the connection forwarder calls it.
package api;

import com.google.android.gms.common.ConnectionResult;

public interface ApiFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
