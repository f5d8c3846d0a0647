// Stand-in for a renamed Play services measurement internal: the upload service and its components (there is no measurement service to upload to).
package app.jobs;
public class UploadService {
    public ServiceHost host;
    public UploadTracker tracker;
    public LocalStore store;
    public UploadPrefs prefs;
    public EventProcessor processor;
    public Connector connector;
    public UploadScheduler uploadScheduler;
    public UploadTrigger trigger;
    public int componentCount, initializedCount;
    public boolean initialized;
    private final Logger logger = new Logger();
    private final RuntimeConfig runtimeConfig = new RuntimeConfig();
    private final Scheduler scheduler = new Scheduler();
    public static void checkInitialized(LocalStore store) { if (store == null) throw new IllegalStateException("Upload Component not created"); }
    public Logger logger() { return logger; }
    public RuntimeConfig runtimeConfig() { return runtimeConfig; }
    public Scheduler scheduler() { return scheduler; }
    public void runUpload() {}
    public static class Scheduler { public void verifyThread() {} }
}
