// Stand-in for a renamed deltaDNA SDK internal: a pending engage request (agent, engagement, listener).
package app.async;
public class PendingCallback {
    public Object agent;
    public Object engagement;
    public Object listener;
}
