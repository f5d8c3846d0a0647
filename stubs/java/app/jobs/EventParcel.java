// Stand-in for a renamed Play services measurement internal: EventParcel (written by TypedParcelCreator.writeEvent, read back by type 2).
package app.jobs;
import android.os.Parcel;
import android.os.Parcelable;
public class EventParcel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(2);
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;
    public EventParcel(String name, EventParams params, String origin, long timestamp) { this.name = name; this.params = params; this.origin = origin; this.timestamp = timestamp; }
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) { TypedParcelCreator.writeEvent(this, out, flags); }
}
