// Stand-in for Play services' OnConnectionFailedListener as the connection forwarder calls it.
package api;

import services.ClientIdentity;

public interface ApiFailureListener {
    void onConnectionFailed(ClientIdentity result);
}
