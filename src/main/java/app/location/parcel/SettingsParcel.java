/*
 * Immutable telemetry settings value that can be written to a Parcel in the safe-parcel format and
 * rebuilt through CREATOR. Its five fields are fixed at construction and written out in field-id
 * order.
 */
package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import writer.ParcelWriter;

public final class SettingsParcel extends AbstractSafeParcelable {

    public final int version;
    public final boolean methodInvocationTelemetryEnabled;
    public final boolean methodTimingTelemetryEnabled;
    public final int batchPeriodMillis;
    public final int maxMethodInvocationsInBatch;

    /**
     * Stores the values as given without validation. ConnectionForwarder.DEFAULT uses version 0,
     * both flags false, and zero batch values.
     */
    public SettingsParcel(int version, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int batchPeriodMillis, int maxMethodInvocationsInBatch) {
        this.version = version;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
    }

    @Override
    public final void writeToParcel(Parcel parcel2, int i) {
        // Fields use ids 1 to 5, each a 4-byte int, and readers depend on these ids and sizes.
        // Booleans are written as 1 or 0. finishObjectHeader closes the header started here.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel2);
        ParcelWriter.writeHeader(parcel2, 1, 4);
        parcel2.writeInt(this.version);
        ParcelWriter.writeHeader(parcel2, 2, 4);
        parcel2.writeInt(this.methodInvocationTelemetryEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel2, 3, 4);
        parcel2.writeInt(this.methodTimingTelemetryEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel2, 4, 4);
        parcel2.writeInt(this.batchPeriodMillis);
        ParcelWriter.writeHeader(parcel2, 5, 4);
        parcel2.writeInt(this.maxMethodInvocationsInBatch);
        SafeParcelWriter.finishObjectHeader(parcel2, headerStart);
    }
    /**
     * Android rebuilds Parcelable instances through a public static field named CREATOR, and that
     * creator has to read the same ids and sizes that writeToParcel writes.
     */
    @RecentlyNonNull
    public static final Parcelable.Creator<SettingsParcel> CREATOR = new SafeParcelCreator(8);
}
