// Stand-in for a renamed Play services measurement internal: the trigger that runs the upload service.
package app.jobs;
public class UploadTrigger {
    public final UploadService service;
    public UploadTrigger(UploadService service) { this.service = service; }
}
