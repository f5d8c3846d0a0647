// Stand-in for a renamed Play services base internal: the connection manager (handler, session tracker, timer).
package client;
public class ConnectionManager {
    public android.os.Handler handler;
    public Session session = new Session();
    public timing.Timer timer;
    public static class Session { public Tracker tracker = new Tracker(); }
    public static class Tracker { public void reset() {} }
}
