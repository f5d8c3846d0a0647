// Stand-in for a renamed Play services tasks internal: TaskCompletionSource; hands on to the real one.
package app.tasks;
public class TaskSource extends com.google.android.gms.tasks.TaskCompletionSource<Object> {}
