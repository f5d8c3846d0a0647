// Stand-in for Play services' GoogleApiClient implementation: connecting reports onConnected on the main looper.
package apiimpl;

import android.os.Handler;
import android.os.Looper;
import api.ApiClient;
import api.ClientBuilder;
import api.ConnectionCallbacks;

public final class ClientImpl extends ApiClient {
    private final ClientBuilder builder;

    public ClientImpl(ClientBuilder builder) { this.builder = builder; }

    @Override
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConnectionCallbacks callbacks : builder.connectionCallbacks) callbacks.onConnected(null);
        });
    }
}
