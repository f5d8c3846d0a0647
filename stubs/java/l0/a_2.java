// Stand-in for a renamed Play services internal: SafeParcelWriter; hands on to the real one.
package l0;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.List;
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2 {
    public static int B(int id, Parcel p) { return SafeParcelWriter.beginObjectHeader(p); }
    public static void D(Parcel p, int id, int size) { p.writeInt((size << 16) | id); }
    public static void F(int start, Parcel p) { SafeParcelWriter.finishObjectHeader(p, start); }
    public static void z(Parcel p, int id, List list) { SafeParcelWriter.writeTypedList(p, id, (List<Parcelable>) list, false); }
}
