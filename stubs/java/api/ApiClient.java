// Stand-in for Play services' GoogleApiClient.
package api;

public abstract class ApiClient {
    public abstract void connect();
    public abstract void disconnect();
}
