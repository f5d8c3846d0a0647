// Stand-in for Play services' GoogleApi: a client whose calls its ApiManager runs on the main looper.
package api;

import android.app.Activity;
import android.content.Context;
import apiimpl.ApiCallMessage;
import apiimpl.ApiManager;
import apiimpl.RemoteCall;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ApiClientBase {
    public final Context context;
    public final ApiManager manager = new ApiManager();

    /**
     * Ignores api, options and settings, which the real GoogleApi keeps.
     */
    public ApiClientBase(Activity activity, Api api, Object options, Object settings) {
        context = activity.getApplicationContext();
    }

    /** Runs the call's body with this client on the manager's handler; the task completes when the body sets it. */
    public Task execute(int kind, RemoteCall call) {
        TaskCompletionSource source = new TaskCompletionSource();
        manager.prepareTask(source, call.methodKey, this);
        Consumer<ApiClientBase> run = client -> ((BiConsumer<ApiClientBase, TaskCompletionSource>) call.call).accept(client, source);
        manager.handler.sendMessage(manager.handler.obtainMessage(4, new ApiCallMessage(run, manager.sequence.get(), this)));
        return source.getTask();
    }
}
