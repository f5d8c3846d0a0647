// Stand-in for a renamed Play services base internal: a connected API client.
package apis;
public class ApiClient {
    public void disconnect() {}
}
