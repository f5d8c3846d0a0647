// Stand-in for a renamed Play services measurement internal: the session tracker.
package app.jobs;
public class SessionTracker {
    public long lastActivity;
    public void recordActivity(long time) { lastActivity = time; }
}
