// Stand-in for a renamed Play services base internal: RemoteCall (runs a call on the bound client and completes the task).
package app.location.parcel;
public interface RemoteCall {
    void call(Object client, Object result);
}
