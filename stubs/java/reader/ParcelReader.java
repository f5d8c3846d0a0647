// Stand-in for GMS SafeParcelReader under readable names (renamed package reader); hands on to the real one.
package reader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelReader {
    public static int readHeaderEnd(Parcel p) { return SafeParcelReader.validateObjectHeader(p); }
    public static void ensureAtEnd(int end, Parcel p) { SafeParcelReader.ensureAtEnd(p, end); }
    public static void skipField(int header, Parcel p) { SafeParcelReader.skipUnknownField(p, header); }
    public static int readSize(int header, Parcel p) { return SafeParcelReader.readSize(p, header); }
    public static int readInt(int header, Parcel p) { return SafeParcelReader.readInt(p, header); }
    public static long readLong(int header, Parcel p) { return SafeParcelReader.readLong(p, header); }
    public static boolean readBoolean(int header, Parcel p) { return SafeParcelReader.readBoolean(p, header); }
    public static Float readFloatObject(int header, Parcel p) { return SafeParcelReader.readFloatObject(p, header); }
    public static String createString(int header, Parcel p) { return SafeParcelReader.createString(p, header); }
    public static Bundle createBundle(int header, Parcel p) { return SafeParcelReader.createBundle(p, header); }
    @SuppressWarnings("unchecked")
    public static Object createParcelable(Parcel p, int header, Parcelable.Creator creator) { return SafeParcelReader.createParcelable(p, header, creator); }
    public static void checkSize(Parcel p, int size, int required) {
        if (size != required) throw new SafeParcelReader.ParseException("Expected size " + required + " got " + size, p);
    }
}
