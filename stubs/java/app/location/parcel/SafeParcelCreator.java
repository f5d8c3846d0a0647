// Stand-in for a renamed Play services basement internal: the Creator of SettingsParcel (RootTelemetryConfiguration), reading ids 1 to 5.
package app.location.parcel;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
public class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;
    public SafeParcelCreator(int kind) { this.kind = kind; }
    @Override public Object createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        int[] v = new int[6];
        while (p.dataPosition() < end) {
            int h = p.readInt(), id = h & 0xFFFF;
            if (id >= 1 && id <= 5) v[id] = SafeParcelReader.readInt(p, h); else SafeParcelReader.skipUnknownField(p, h);
        }
        SafeParcelReader.ensureAtEnd(p, end);
        return new SettingsParcel(v[1], v[2] != 0, v[3] != 0, v[4], v[5]);
    }
    @Override public Object[] newArray(int size) { return new SettingsParcel[size]; }
}
