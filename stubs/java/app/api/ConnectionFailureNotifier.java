// Stand-in for a renamed Play services base internal: the connection failure notifier.
package app.api;
public class ConnectionFailureNotifier {
    public Listener listener;
    public interface Listener { void onFailure(com.google.android.gms.common.ConnectionResult result); }
}
