// Stand-in for Play services' GoogleApiManager: runs a client's calls in order on the main looper and keeps its listener registrations.
package apiimpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import api.ApiClientBase;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiManager implements Handler.Callback {
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final AtomicInteger sequence = new AtomicInteger();
    public final Map<ListenerKey, RegistrationPair> registrations = new HashMap<>();

    /** The real manager attaches call telemetry here; nothing is reported. */
    public void prepareTask(TaskCompletionSource source, int methodKey, ApiClientBase client) {}

    @Override
    public boolean handleMessage(Message msg) {
        ApiCallMessage message = (ApiCallMessage) msg.obj;
        ((Consumer<ApiClientBase>) message.call).accept(message.client);
        return true;
    }
}
