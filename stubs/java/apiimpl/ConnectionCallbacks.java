// Stand-in for Play services' GoogleApiClient internal connection callbacks.
package apiimpl;

import android.os.Bundle;
import apis.ApiDescriptor;
import status.ConnectionStatus;

public interface ConnectionCallbacks {
    void onStatusResult(ConnectionStatus status, ApiDescriptor api, boolean optional);

    void onConnected(Bundle hint);

    void onSuspended(int cause);
}
