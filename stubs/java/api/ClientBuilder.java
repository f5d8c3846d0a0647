// Stand-in for Play services' GoogleApiClient.Builder.
package api;

import android.app.Activity;
import apiimpl.ClientImpl;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * build skips the Play services check that throws when no API was added.
 */
public final class ClientBuilder {
    public final Set<ConnectionCallbacks> connectionCallbacks = new HashSet<>();
    public final Set<OnConnectionFailedListener> failedListeners = new HashSet<>();
    public final Map<Api, Object> apis = new HashMap<>();
    public final Set<Object> impliedScopes = new HashSet<>(), requiredScopes = new HashSet<>();

    public ClientBuilder(Activity activity) {}

    public ClientImpl build() { return new ClientImpl(this); }
}
