// Stand-in for a renamed Play services base internal: a client that can be disconnected.
package app.common;
public interface RemoteClient {
    void disconnect(String reason);
}
