// Stand-in for the fused location client's getLastLocation body: the newest last-known fix Android's LocationManager has.
package remote;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import api.ApiClientBase;
import java.util.function.BiConsumer;
import location.LocationServices;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProviderHandle implements BiConsumer<Object, TaskCompletionSource> {
    private final ApiClientBase client;

    public ProviderHandle(ApiClientBase client) { this.client = client; }

    @Override
    public void accept(Object unused, TaskCompletionSource source) {
        try {
            // Unlike the fused client, which asks Play services, this picks the newest cached fix
            // among these providers, or null if none has one.
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : LocationServices.PROVIDERS) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
            }
            source.setResult(newest);
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }
}
