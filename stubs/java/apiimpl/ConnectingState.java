// Stand-in for Play services' GoogleApiClient connecting state.
package apiimpl;

import android.content.Context;
import java.util.concurrent.locks.Lock;

public final class ConnectingState extends ClientManager.State {
    public ConnectingState(ClientManager manager, Object clientSettings, Object optionalApis, Object apiAvailability, Object clientBuilder, Lock lock, Context context) {}

    @Override public void begin() {}
}
