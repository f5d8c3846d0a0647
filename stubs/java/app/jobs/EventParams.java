// Stand-in for a renamed Play services measurement internal: EventParams, a Bundle as a safe parcel (read back by TypedParcelCreator type 1).
package app.jobs;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
public class EventParams implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(1);
    public final Bundle bundle;
    public EventParams(Bundle bundle) { this.bundle = bundle; }
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBundle(out, 2, bundle, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
