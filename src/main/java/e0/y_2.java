package e0;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import writer.ParcelWriter;

public final class y_2 extends AbstractSafeParcelable {
    /**
     * The argument 1 selects the branch of x_2 that reads id 1 as an int and id 2 as a list of
     * F_2.
     */
    public static final Parcelable.Creator<y_2> CREATOR = new x_2(1);

    public final int b;
    public List i;

    public y_2(int b, List i) {
        this.b = b;
        this.i = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written inside the span opened here and closed by finishObjectHeader; ids 1
        // and 2 must match the reader.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(b);
        SafeParcelWriter.writeTypedList(parcel, 2, this.i, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
