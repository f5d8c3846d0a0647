// Stand-in for Play services' FusedLocationProviderClient (the fused provider lives in the Play services app); serves Android's LocationManager.
package location;

import android.app.Activity;
import api.Api;
import api.ApiClientBase;
import apiimpl.ApiCallMessage;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import apiimpl.ListenerKey;
import apiimpl.RegistrationPair;
import java.util.function.Consumer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationClient extends ApiClientBase {
    public FusedLocationClient(Activity activity, Api api, Object options, ApiExceptionMapper mapper) {
        super(activity, api, options, mapper);
    }

    /** Queued behind earlier registrations; the task's result says whether the callback was registered. */
    public Task removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource source = new TaskCompletionSource();
        ListenerKey key = new ListenerKey(callback, LocationCallback.class.getSimpleName());
        Consumer<ApiClientBase> run = client -> {
            RegistrationPair pair = manager.registrations.remove(key);
            if (pair == null) source.setResult(false);
            else pair.unregister.accept(client, source);
        };
        manager.handler.sendMessage(manager.handler.obtainMessage(13, new ApiCallMessage(run, manager.sequence.get(), this)));
        return source.getTask();
    }
}
