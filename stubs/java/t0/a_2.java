// Stand-in for the GMS location status-result parcelable (decompiler-named t0.a_2).
package t0;

import com.google.android.gms.common.api.Status;

public class a_2 {
    public final Status status;
    public a_2(Status status) { this.status = status; }
}
