// Stand-in for the GMS location status-result parcelable FusedLocationProviderResult (SafeParcelCreator kind 9 builds it).
package locationimpl;

import com.google.android.gms.common.api.Status;

public class FusedLocationProviderResult {
    public final Status status;
    public FusedLocationProviderResult(Status status) { this.status = status; }
}
