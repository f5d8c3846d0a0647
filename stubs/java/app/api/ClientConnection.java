// Stand-in for a renamed Play services base internal: a client connection.
package app.api;
public class ClientConnection {
    public com.google.android.gms.common.api.Api.Client client;
    public void connect() {}
}
