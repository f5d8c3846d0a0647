// Stand-in for a renamed Play services internal: ConnectionTelemetryConfiguration, read by SafeParcelCreator kind 6.
package app.location.parcel;
public class ConnectionTelemetryConfiguration {
    public static final android.os.Parcelable.Creator CREATOR = new SafeParcelCreator(6);
    public ConnectionTelemetryConfiguration(SettingsParcel rootConfig, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int[] methodInvocationMethodKeys, int maxMethodInvocationsLogged) {}
}
