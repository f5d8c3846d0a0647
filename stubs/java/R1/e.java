// Stand-in for a renamed Play services internal: SafeParcelReader with (header, parcel) argument order; hands on to the real one.
package R1;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import java.util.ArrayList;
@SuppressWarnings({"rawtypes", "unchecked"})
public final class e {
    public static Bundle c(int h, Parcel p) { return SafeParcelReader.createBundle(p, h); }
    public static Object d(Parcel p, int h, Parcelable.Creator c) { return SafeParcelReader.createParcelable(p, h, c); }
    public static String e(int h, Parcel p) { return SafeParcelReader.createString(p, h); }
    public static Object[] f(Parcel p, int h, Parcelable.Creator c) { return SafeParcelReader.createTypedArray(p, h, c); }
    public static ArrayList g(Parcel p, int h, Parcelable.Creator c) { return SafeParcelReader.createTypedList(p, h, c); }
    public static void h(int end, Parcel p) { SafeParcelReader.ensureAtEnd(p, end); }
    public static boolean n(int h, Parcel p) { return SafeParcelReader.readBoolean(p, h); }
    public static float p(int h, Parcel p) { return SafeParcelReader.readFloat(p, h); }
    public static IBinder r(int h, Parcel p) { return SafeParcelReader.readIBinder(p, h); }
    public static int s(int h, Parcel p) { return SafeParcelReader.readInt(p, h); }
    public static long t(int h, Parcel p) { return SafeParcelReader.readLong(p, h); }
    public static int u(int h, Parcel p) { return SafeParcelReader.readSize(p, h); }
    public static void w(int h, Parcel p) { SafeParcelReader.skipUnknownField(p, h); }
    public static int z(Parcel p) { return SafeParcelReader.validateObjectHeader(p); }
}
