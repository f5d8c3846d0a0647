// Stand-in for a renamed Play services measurement internal: the local event store of the upload service.
package app.jobs;
public class LocalStore {
    public LocalStore(UploadService service) {}
    public void initialize() {}
    public void prepare() {}
}
