// Stand-in for a renamed Play services measurement internal: the app-went-to-background event.
package app.jobs;
public class BackgroundEvent {
    public String name;
    public Object source;
    public long timestamp;
}
