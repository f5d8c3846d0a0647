// Stand-in for a renamed Firebase analytics connector internal: the sink events are logged to.
package analytics;
public interface AnalyticsEventSink {
    void logEvent(String name, android.os.Bundle params);
}
