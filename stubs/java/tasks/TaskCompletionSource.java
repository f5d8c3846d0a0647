// Stand-in for Play services' TaskCompletionSource under its renamed package; hands on to the real one.
package tasks;

public class TaskCompletionSource {
    private final com.google.android.gms.tasks.TaskCompletionSource<Object> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
    private final Task task = new Task(source.getTask());

    public Task getTask() { return task; }

    public void setResult(Object result) { source.setResult(result); }

    public void setException(Exception e) { source.setException(e); }
}
