// Stand-in for GMS Tasks OnSuccessListener (renamed package tasks); it is the real interface.
package tasks;

public interface SuccessListener extends com.google.android.gms.tasks.OnSuccessListener<Object> {
}
