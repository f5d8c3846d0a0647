// Stand-in for GMS TaskCompletionSource (renamed package tasks); it is the real class.
package tasks;

public class TaskResult extends com.google.android.gms.tasks.TaskCompletionSource<Object> {
}
