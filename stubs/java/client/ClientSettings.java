// Stand-in for a renamed Play services base internal: the connection helper state (lock, active flag, handler).
package client;
public class ClientSettings {
    public final Object lock = new Object();
    public boolean active;
    public android.os.Handler handler;
}
