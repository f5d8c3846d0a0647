// Stand-in for a renamed Play services internal: MethodInvocation (telemetry), read by x_2 case 2.
package e0;
public class F_2 {
    public static final android.os.Parcelable.Creator CREATOR = new x_2(2);
    public F_2(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis) {}
}
