// Stand-in for the GMS location parcelable NetworkLocationStatus (LocationAvailability's batched statuses); SafeParcelCreator kind 15 builds it.
package locationimpl;

import android.os.Parcelable;

public class NetworkLocationStatus {
    public static final Parcelable.Creator CREATOR = new app.location.parcel.SafeParcelCreator(15);
    /**
     * Stores no argument, unlike the real class.
     */
    public NetworkLocationStatus(int a, int b, long c, long d) { }
}
