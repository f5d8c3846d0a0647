// Stand-in for a renamed Play services measurement internal: UserAttributeParcel (written by TypedParcelCreator.writeUserAttribute, read back by type 3).
package app.jobs;
import android.os.Parcel;
import android.os.Parcelable;
public class UserAttribute implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(3);
    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Float floatValue;
    public final String origin;
    public final String textValue;
    public final Double doubleValue;
    public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String origin, String textValue, Double doubleValue) {
        this.type = type; this.name = name; this.timestamp = timestamp; this.longValue = longValue;
        this.floatValue = floatValue; this.origin = origin; this.textValue = textValue; this.doubleValue = doubleValue;
    }
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) { TypedParcelCreator.writeUserAttribute(this, out); }
}
