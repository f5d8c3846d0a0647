// Stand-in for a renamed Play services internal: MethodInvocation (telemetry), read by SafeParcelCreator kind 2.
package app.location.parcel;
public class MethodInvocation {
    public static final android.os.Parcelable.Creator CREATOR = new SafeParcelCreator(2);
    public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis) {}
}
