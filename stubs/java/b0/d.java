// Stand-in for a renamed Play services internal: Feature (only its CREATOR is used; the stand-in holds no fields).
package b0;
import android.os.Parcel;
import android.os.Parcelable;
public class d {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override public Object createFromParcel(Parcel p) { return new d(); }
        @Override public Object[] newArray(int size) { return new d[size]; }
    };
}
