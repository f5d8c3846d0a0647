// Stand-in for GMS SafeParcelWriter under readable names (renamed package writer); hands on to the real one.
package writer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelWriter {
    public static int beginHeader(int id, Parcel p) { p.writeInt(0xFFFF0000 | id); p.writeInt(0); return p.dataPosition(); }
    public static void finishHeader(int start, Parcel p) { SafeParcelWriter.finishObjectHeader(p, start); }
    public static void writeHeader(Parcel p, int id, int size) {
        if (size < 0xFFFF) p.writeInt((size << 16) | id);
        else { p.writeInt(0xFFFF0000 | id); p.writeInt(size); }
    }
    public static void writeString(Parcel p, int id, String s) { SafeParcelWriter.writeString(p, id, s, false); }
    public static void writeParcelable(Parcel p, int id, Parcelable v, int flags) { SafeParcelWriter.writeParcelable(p, id, v, flags, false); }
}
