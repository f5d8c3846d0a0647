// Stand-in for Play services' GoogleApiClient implementation: connecting reports onConnected on the main looper,
// unless the client is disconnected first.
package apiimpl;

import android.os.Handler;
import android.os.Looper;
import api.ApiClient;
import api.ClientBuilder;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;

public final class ClientImpl extends ApiClient {
    private final ClientBuilder builder;
    private boolean connected;

    public ClientImpl(ClientBuilder builder) { this.builder = builder; }

    @Override
    public void connect() {
        // Always succeeds; a real connect can report failure.
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) for (ConnectionCallbacks callbacks : builder.connectionCallbacks) callbacks.onConnected(null);
        });
    }

    @Override
    public void disconnect() { connected = false; }
}
