// Stand-in for a renamed Play services measurement internal: the event logger.
package app.jobs;
import android.os.Bundle;
public class EventLogger {
    public void logEvent(String name, Bundle params, String origin, String prefix) {}
    public void logEvent(String origin, String name, Bundle params) {}
}
