package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import writer.ParcelWriter;

public final class TelemetryData extends AbstractSafeParcelable {
    /**
     * The argument 1 selects the branch of SafeParcelCreator that reads id 1 as an int and id 2 as
     * a list of MethodInvocation.
     */
    public static final Parcelable.Creator<TelemetryData> CREATOR = new SafeParcelCreator(1);

    public final int telemetryConfigVersion;
    public List methodInvocations;

    /**
     * The list is stored as given, so later changes by the caller show in what gets written.
     */
    public TelemetryData(int telemetryConfigVersion, List methodInvocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written inside the span opened here and closed by finishObjectHeader; ids 1
        // and 2 must match the reader.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 1 with length 4, the byte size of the int written next; the length and the
        // write must change together.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(telemetryConfigVersion);
        // With false, a null list writes no field at all for id 2.
        SafeParcelWriter.writeTypedList(parcel, 2, this.methodInvocations, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
