// Stand-in for GMS SafeParcelReader's size check (private in the real class; the rest of the reader is the real one).
package reader;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelReader {
    public static void checkSize(Parcel p, int size, int required) {
        if (size != required) throw new SafeParcelReader.ParseException("Expected size " + required + " got " + size, p);
    }
}
