// Stand-in for Play services' BaseGmsClient.BaseConnectionCallbacks as the connection forwarder implements it (onConnected without a hint).
package app.location.parcel;
public interface BaseConnectionCallbacks {
    void onConnected();
    void onConnectionSuspended(int cause);
}
