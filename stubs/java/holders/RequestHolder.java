// Stand-in for the fused location client's registration holder; as the unregister body it turns its updates off.
package holders;

import apiimpl.ListenerHolder;
import java.util.function.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestHolder implements BiConsumer<Object, TaskCompletionSource> {
    public ListenerHolder listenerHolder;
    public volatile boolean active;

    @Override
    public void accept(Object client, TaskCompletionSource source) {
        active = false;
        source.setResult(true);
    }
}
