// Stand-in for a renamed Play services measurement internal: a binder proxy to the measurement service.
package delegates;
public class RemoteDelegate extends com.google.android.gms.internal.measurement.BaseProxy {
    public RemoteDelegate(android.os.IBinder remote, String descriptor) { super(remote, descriptor); }
}
