// Stand-in for Play services' Task under its renamed package; hands on to the real com.google.android.gms.tasks.Task.
package tasks;

import android.app.Activity;

public class Task {
    private final com.google.android.gms.tasks.Task<Object> task;

    Task(com.google.android.gms.tasks.Task<Object> task) { this.task = task; }

    public Task addOnCompleteListener(Activity activity, OnCompleteListener listener) {
        task.addOnCompleteListener(activity, done -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() { return task.isSuccessful(); }

    public Object getResult() { return task.getResult(); }

    public Exception getException() { return task.getException(); }
}
