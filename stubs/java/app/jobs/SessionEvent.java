// Stand-in for a renamed Play services measurement internal: an activity session event.
package app.jobs;
public class SessionEvent {
    public Object activityName;
    public long timestamp;
}
