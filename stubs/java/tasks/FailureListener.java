// Stand-in for GMS Tasks OnFailureListener (renamed package tasks); it is the real interface.
package tasks;

public interface FailureListener extends com.google.android.gms.tasks.OnFailureListener {
}
