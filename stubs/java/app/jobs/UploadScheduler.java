// Stand-in for a renamed Play services measurement internal: an upload component built by the upload service.
package app.jobs;
public class UploadScheduler {
    public UploadScheduler(UploadService service) {}
    public void initialize() {}
}
