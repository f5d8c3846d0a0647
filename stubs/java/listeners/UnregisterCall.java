// Stand-in for Play services' UnregisterListenerMethod: runs the builder's unregister body.
package listeners;

import apiimpl.ListenerKey;
import builders.RequestBuilder;
import java.util.function.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class UnregisterCall implements BiConsumer<Object, TaskCompletionSource> {
    private final RequestBuilder builder;
    public final ListenerKey key;

    public UnregisterCall(RequestBuilder builder, ListenerKey key) {
        this.builder = builder;
        this.key = key;
    }

    @Override
    public void accept(Object client, TaskCompletionSource source) {
        ((BiConsumer<Object, TaskCompletionSource>) builder.unregister).accept(client, source);
    }
}
