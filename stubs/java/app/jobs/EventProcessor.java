// Stand-in for a renamed Play services measurement internal: an upload component built by the upload service.
package app.jobs;
public class EventProcessor {
    public EventProcessor(UploadService service) {}
    public void initialize() {}
}
