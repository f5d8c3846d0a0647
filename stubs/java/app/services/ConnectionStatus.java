// Stand-in for a renamed Play services base internal: ConnectionResult (a status code).
package app.services;
public class ConnectionStatus {
    public final int statusCode;
    public ConnectionStatus(int statusCode) { this.statusCode = statusCode; }
}
