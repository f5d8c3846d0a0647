// Stand-in for a renamed Play services measurement internal: the upload job service.
package app.jobs;
public class AppMeasurementJobService {
    public Object app;
    public final Uploader uploader = new Uploader();
    public void prepare() {}
    public static class Uploader { public void startUpload() {} }
}
