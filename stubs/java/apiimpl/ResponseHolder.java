// Stand-in for a Play services holder of a service response.
package apiimpl;

import com.google.android.gms.common.ConnectionResult;

public class ResponseHolder {
    public ConnectionResult response;
}
