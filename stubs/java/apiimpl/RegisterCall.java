// Stand-in for Play services' listener-registration call: records the registration under its key, then runs the register body.
package apiimpl;

import api.ApiClientBase;
import java.util.function.Consumer;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterCall implements Consumer<ApiClientBase> {
    private final RegistrationPair pair;
    private final TaskCompletionSource source;

    public RegisterCall(RegistrationPair pair, TaskCompletionSource source) {
        this.pair = pair;
        this.source = source;
    }

    @Override
    public void accept(ApiClientBase client) {
        client.manager.registrations.put(pair.register.holder.key, pair);
        pair.register.accept(client, source);
    }
}
