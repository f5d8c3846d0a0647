// Stand-in for a renamed Play services internal: ResolveAccountResponse.
package e0;
public class H_2 {
    public H_2(int version, android.os.IBinder accountAccessor, com.google.android.gms.common.ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {}
}
