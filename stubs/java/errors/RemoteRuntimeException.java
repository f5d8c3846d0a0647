// Stand-in for a renamed Play services internal: RuntimeRemoteException.
package errors;
public class RemoteRuntimeException extends RuntimeException {
    public RemoteRuntimeException(android.os.RemoteException cause) { super(cause); }
}
