// Stand-in for a renamed Play services measurement internal: the base of measurement components, holding the measurement instance.
package app.jobs;
public abstract class AppMeasurementComponent {
    public final Object app;
    public final Object host;
    public AppMeasurementComponent(AppMeasurementImpl impl) { this.app = impl; this.host = impl; }
    public abstract boolean isRunning();
    public void checkInitialized() {}
    public void checkOnWorkerThread() {}
    public void ensureConfigured() {}
    public void verifyThread() {}
}
