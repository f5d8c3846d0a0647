// Stand-in for a renamed deltaDNA SDK internal: the stored events (index entries and event records).
package app.analytics;
public class EventStore {
    public final Object entries = new java.util.ArrayList();
    public final Object events = new java.util.ArrayList();
}
