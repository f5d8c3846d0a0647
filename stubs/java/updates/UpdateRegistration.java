// Stand-in for the fused location client's requestLocationUpdates body: listens to Android's LocationManager and hands each fix on as a LocationResult.
package updates;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import api.ApiClientBase;
import apiimpl.ListenerHolder;
import com.google.android.gms.location.LocationResult;
import holders.RequestHolder;
import java.util.Collections;
import java.util.function.BiConsumer;
import location.LocationCallback;
import location.LocationServices;
import locationimpl.LocationRequestInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class UpdateRegistration implements BiConsumer<Object, TaskCompletionSource>, LocationListener {
    private final ApiClientBase client;
    private final RequestHolder holder;
    private final LocationCallback callback;
    private final LocationRequestInfo info;
    private final ListenerHolder listenerHolder;
    private LocationManager manager;

    public UpdateRegistration(ApiClientBase client, RequestHolder holder, LocationCallback callback, LocationRequestInfo info, ListenerHolder listenerHolder) {
        this.client = client;
        this.holder = holder;
        this.callback = callback;
        this.info = info;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public void accept(Object unused, TaskCompletionSource source) {
        try {
            manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : LocationServices.PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    // Only the request's interval reaches LocationManager, with zero minimum
                    // distance; fused location also weighs priority, fastest interval and
                    // displacement, which are ignored here.
                    manager.requestLocationUpdates(provider, info.request.interval, 0, this, listenerHolder.looper);
                }
            }
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }

    /** Runs on the listener holder's looper; once unregistered, the next fix removes this listener instead. */
    @Override
    public void onLocationChanged(Location location) {
        // Each fix becomes its own one-location result, while fused location can batch several
        // fixes into one result.
        if (holder.active) callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        else manager.removeUpdates(this);
    }
}
