// Stand-in for a renamed deltaDNA SDK internal: a stored event record.
package app.analytics;
public class StoredEvent {
    public final Handle handle = new Handle();
    public String content;
    public String read() { return content; }
    public static class Handle { public boolean valid = true; public boolean isValid() { return valid; } }
}
