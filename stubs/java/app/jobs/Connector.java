// Stand-in for a renamed Play services measurement internal: an upload component built by the upload service.
package app.jobs;
public class Connector {
    public Connector(UploadService service, int kind) {}
    public void initialize() {}
}
