// Stand-in for a renamed Play services base internal: BaseConnectionCallbacks.
package app.location.parcel;
public interface ConnectionCallbacks {
    void onConnected();
    void onConnectionSuspended(int cause);
}
