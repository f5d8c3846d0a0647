// Stand-in for a GMS location activity-request parcelable (decompiler-named x0.j_2); app.location.parcel.SafeParcelCreator kind 15 builds it.
package x0;

import android.os.Parcelable;

public class j_2 {
    public static final Parcelable.Creator CREATOR = new app.location.parcel.SafeParcelCreator(15);
    public j_2(int a, int b, long c, long d) { }
}
