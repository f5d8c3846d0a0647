// Stand-in for Google Maps' UiSettings under the name app.map.delegate uses; app.version.UiSettingsHolder is the same merged class (final, so it is wrapped).
package util;

import com.google.android.gms.internal.measurement.c1_2;

public final class UiSettingsHolder {
    private final app.version.UiSettingsHolder holder;

    public UiSettingsHolder(int kind, Object target) {
        holder = new app.version.UiSettingsHolder(kind, target);
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        holder.setMyLocationButtonEnabled(enabled);
    }

    public void onDelegateCreated(c1_2 delegate) {
        holder.onDelegateCreated(delegate);
    }
}
