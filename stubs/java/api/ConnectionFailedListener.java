// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener.
package api;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
