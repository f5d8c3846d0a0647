// Stand-in for a renamed Play services measurement internal: the error event listener.
package app.jobs;
public interface ErrorEventListener {
    void onErrorEvent(android.os.Bundle params, String origin);
}
