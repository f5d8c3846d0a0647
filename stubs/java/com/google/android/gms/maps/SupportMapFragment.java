// Stand-in for Google Maps' SupportMapFragment (the renderer lives in the Play services app): draws nothing, keeps what the map shows in plain fields.
package com.google.android.gms.maps;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import app.map.delegate.MapDelegate;
import app.map.delegate.MapUtils;
import app.map.delegate.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import dynamic.ObjectWrapper;
import java.util.ArrayList;
import java.util.List;
import model.MarkerOptionsWrapper;
import remote.ICameraUpdateFactoryDelegate;
import remote.IGoogleMapDelegate;
import remote.IUiSettingsDelegate;

public class SupportMapFragment extends Fragment {
    /** What the map shows: camera target and zoom, markers in the order added, the my-location layer and button. */
    public LatLng cameraTarget;
    public float cameraZoom;
    public final List<MarkerOptionsWrapper> markers = new ArrayList<>();
    public boolean myLocationEnabled, myLocationButtonEnabled;
    private MapDelegate map;

    /** Like the real fragment, loads the creator and camera-update factory first (MapsInitializer). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapUtils.initialize(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The callback gets this fragment's map on the main looper. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) map = new MapDelegate(new IGoogleMapDelegate(new Renderer(this, Renderer.MAP)));
        // Unlike the Maps SDK, which throws off the main thread, any thread may call this here.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** The renderer's side of the map, camera-update factory and UI-settings binders. */
    public static final class Renderer extends Binder {
        public static final int MAP = 0, CAMERA_FACTORY = 1, UI_SETTINGS = 2;
        private static final String[] DESCRIPTORS = {IGoogleMapDelegate.DESCRIPTOR, ICameraUpdateFactoryDelegate.DESCRIPTOR, IUiSettingsDelegate.DESCRIPTOR};
        private final SupportMapFragment map;
        private final int kind;

        public Renderer(SupportMapFragment map, int kind) {
            this.map = map;
            this.kind = kind;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTORS[kind]);
            reply.writeNoException();
            switch (kind * 100 + code) {
                case 4: // moveCamera
                case 5: { // animateCamera, shown at once
                    Pair<LatLng, Float> update = (Pair<LatLng, Float>) ((ObjectWrapper) ObjectWrapper.asInterface(data.readStrongBinder())).object;
                    map.cameraTarget = update.first;
                    if (update.second != null) map.cameraZoom = update.second;
                    break;
                }
                case 11: // addMarker
                    map.markers.add(data.readInt() != 0 ? MarkerOptionsWrapper.CREATOR.createFromParcel(data) : null);
                    reply.writeStrongBinder(null);
                    break;
                case 14: // clear
                    map.markers.clear();
                    break;
                case 22: // setMyLocationEnabled
                    map.myLocationEnabled = data.readInt() != 0;
                    break;
                case 25: // getUiSettings
                    reply.writeStrongBinder(new Renderer(map, UI_SETTINGS));
                    break;
                case 108: // newLatLng, zoom kept
                case 109: { // newLatLngZoom
                    LatLng target = data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
                    reply.writeStrongBinder(new ObjectWrapper(Pair.create(target, code == 9 ? data.readFloat() : null)));
                    break;
                }
                case 203: // setMyLocationButtonEnabled
                    map.myLocationButtonEnabled = data.readInt() != 0;
                    break;
                default:
                    return false;
            }
            return true;
        }
    }
}
