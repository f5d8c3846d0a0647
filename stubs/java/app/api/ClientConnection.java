// Stand-in for a renamed Play services base internal: a client connection.
package app.api;
public class ClientConnection {
    public app.client.Client client;
    public void connect() {}
}
