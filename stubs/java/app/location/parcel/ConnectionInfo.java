// Stand-in for a renamed Play services internal: ConnectionInfo.
package app.location.parcel;
public class ConnectionInfo {
    public android.os.Bundle resolutionBundle;
    public com.google.android.gms.common.Feature[] availableFeatures;
    public int field3;
    public ConnectionTelemetryConfiguration telemetryConfiguration;
}
