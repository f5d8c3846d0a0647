// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener.
package api;

import connection.ConnectionStatus;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionStatus result);
}
