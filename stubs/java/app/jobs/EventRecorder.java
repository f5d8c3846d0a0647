// Stand-in for a renamed Play services measurement internal: the event recorder.
package app.jobs;
public class EventRecorder {
    public Object app;
    public void recordEvent(String origin, String name, android.os.Bundle params, boolean addTimestamp, boolean checkScope, long timestamp) {}
}
