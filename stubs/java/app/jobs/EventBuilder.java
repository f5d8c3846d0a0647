// Stand-in for a renamed Play services measurement internal: the session part of the event builder.
package app.jobs;
public class EventBuilder {
    public Object buildSession(boolean includeIds) { return null; }
}
