// Stand-in for Play services' GoogleApiClient internal connection callbacks.
package apiimpl;

import android.os.Bundle;
import apis.ApiDescriptor;
import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    void onStatusResult(ConnectionResult status, ApiDescriptor api, boolean optional);

    void onConnected(Bundle hint);

    void onSuspended(int cause);
}
