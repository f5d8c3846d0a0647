// Stand-in for a renamed Play services measurement internal: the upload preferences.
package app.jobs;
public class UploadPrefs {
    public final LongPref startTime = new LongPref();
    public UploadPrefs(UploadService service) {}
    public void initialize() {}
}
