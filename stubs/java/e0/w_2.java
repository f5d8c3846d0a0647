// Stand-in for a renamed Play services internal: RootTelemetryConfiguration, read by x_2 case 8.
package e0;
public class w_2 {
    public static final android.os.Parcelable.Creator CREATOR = new x_2(8);
    public w_2(int version, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int batchPeriodMillis, int maxMethodInvocationsInBatch) {}
}
