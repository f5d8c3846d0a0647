// Stand-in for GMS SafeParcelWriter's field-header writer (private in the real class; the rest of the writer is the real one).
package writer;

import android.os.Parcel;

public final class ParcelWriter {
    public static void writeHeader(Parcel p, int id, int size) {
        if (size < 0xFFFF) p.writeInt((size << 16) | id);
        else { p.writeInt(0xFFFF0000 | id); p.writeInt(size); }
    }
}
