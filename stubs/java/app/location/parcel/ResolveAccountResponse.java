// Stand-in for a renamed Play services internal: ResolveAccountResponse.
package app.location.parcel;
public class ResolveAccountResponse {
    public ResolveAccountResponse(int version, android.os.IBinder accountAccessor, com.google.android.gms.common.ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {}
}
