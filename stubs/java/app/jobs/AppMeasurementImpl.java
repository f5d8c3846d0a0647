// Stand-in for a renamed Play services measurement internal: the measurement singleton and its components.
package app.jobs;
import android.os.Bundle;
/**
 * Both enabled checks always answer false here, while the measurement service works them out from
 * its settings.
 */
public class AppMeasurementImpl implements MeasurementHost {
    public Object clock;
    public AppConfig config;
    public DataCollector dataCollector;
    public EventBuilder eventBuilder;
    public EventLogger eventLogger;
    public Logger logger;
    public PersistedState persistedState;
    public Recorder recorder;
    public ScreenService screenService;
    private final SessionTracker sessionTracker = new SessionTracker();
    private static void check(Object component) { if (component == null) throw new IllegalStateException("Component not created"); }
    public static void checkComponent(Object c) { check(c); }
    public static void checkLogger(Logger c) { check(c); }
    public static void checkRecorder(Recorder c) { check(c); }
    public static void checkState(PersistedState c) { check(c); }
    public static void requireComponent(Object c) { check(c); }
    public static void requireCreated(DataCollector c) { check(c); }
    public static void requireInit(Logger c) { check(c); }
    public boolean isEnabled() { return false; }
    public boolean isMeasurementEnabled() { return false; }
    public SessionTracker sessionTracker() { return sessionTracker; }
    public static class Recorder {
        public void setProperty(long timestamp, Object value, String origin, String name) {}
        public void recordTimedEvent(long timestamp, Bundle params, String origin, String name) {}
    }
}
