// Stand-in for a renamed Play services base internal: BaseGmsClient (the bound service interface).
package app.location.parcel;
public class BaseClient {
    protected Object service;
    public Object getService() { return service; }
}
