// Stand-in for a renamed Play services internal: ConnectionTelemetryConfiguration, read by x_2 case 6.
package e0;
public class n_2 {
    public static final android.os.Parcelable.Creator CREATOR = new x_2(6);
    public n_2(w_2 rootConfig, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int[] methodInvocationMethodKeys, int maxMethodInvocationsLogged) {}
}
