// Stand-in for Play services' GoogleApiClient internal connection callbacks.
package apiimpl;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

public interface ConnectionCallbacks {
    void onStatusResult(ConnectionResult status, Api api, boolean optional);

    void onConnected(Bundle hint);

    void onSuspended(int cause);
}
