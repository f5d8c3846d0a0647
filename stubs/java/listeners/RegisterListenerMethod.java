// Stand-in for Play services' RegisterListenerMethod: runs the builder's register body for its listener holder.
package listeners;

import apiimpl.ListenerHolder;
import builders.RequestBuilder;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.function.BiConsumer;

public final class RegisterListenerMethod implements BiConsumer<Object, TaskCompletionSource> {
    public final RequestBuilder builder;
    public final ListenerHolder holder;
    public final int methodKey;

    public RegisterListenerMethod(RequestBuilder builder, ListenerHolder holder, int methodKey) {
        this.builder = builder;
        this.holder = holder;
        this.methodKey = methodKey;
    }

    @Override
    public void accept(Object client, TaskCompletionSource source) {
        ((BiConsumer<Object, TaskCompletionSource>) builder.register).accept(client, source);
    }
}
