// Stand-in for a renamed Play services base internal: listener for connection events.
package client;
public interface ConnectionListener {
    void onConnectionEvent(ConnectionEvent event);
}
