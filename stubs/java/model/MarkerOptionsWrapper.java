// Stand-in for Google Maps' MarkerOptions (what addMarker sends to the map).
package model;

import android.os.Parcel;
import android.os.Parcelable;
import binder.ParcelUtils;
import com.google.android.gms.maps.model.LatLng;

public class MarkerOptionsWrapper implements Parcelable {
    /**
     * These default to 0 and false; MarkerOptions starts alpha at 1, visible at true and the
     * anchor at (0.5, 1).
     */
    public float anchorU, anchorV, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha;
    public boolean visible, flat;
    public LatLng position;
    public Object icon;
    public String title, snippet;

    @Override public int describeContents() { return 0; }

    /** Carries what the map keeps of a marker: position, title and snippet. */
    @Override public void writeToParcel(Parcel out, int flags) {
        // Drops the other fields, all of which Maps' MarkerOptions parcels.
        ParcelUtils.writeParcelable(out, position);
        out.writeString(title);
        out.writeString(snippet);
    }

    public static final Creator<MarkerOptionsWrapper> CREATOR = new Creator<MarkerOptionsWrapper>() {
        @Override public MarkerOptionsWrapper createFromParcel(Parcel in) {
            MarkerOptionsWrapper options = new MarkerOptionsWrapper();
            options.position = in.readInt() != 0 ? LatLng.CREATOR.createFromParcel(in) : null;
            options.title = in.readString();
            options.snippet = in.readString();
            return options;
        }

        @Override public MarkerOptionsWrapper[] newArray(int size) { return new MarkerOptionsWrapper[size]; }
    };
}
