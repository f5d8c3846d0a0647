// Stand-in for GMS Tasks OnCanceledListener (renamed package tasks); it is the real interface.
package tasks;

public interface CancelListener extends com.google.android.gms.tasks.OnCanceledListener {
}
