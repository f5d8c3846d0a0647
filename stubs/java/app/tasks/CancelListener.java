// Stand-in for a renamed Play services tasks internal: OnCanceledListener.
package app.tasks;
public interface CancelListener {
    void onCanceled();
}
