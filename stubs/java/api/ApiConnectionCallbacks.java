// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks.
package api;

import android.os.Bundle;

public interface ApiConnectionCallbacks {
    void onConnected(Bundle hint);

    void onConnectionSuspended(int cause);
}
