// Stand-in for a renamed Play services internal: GetServiceRequest.
package app.location.parcel;
public class GetServiceRequest {
    /**
     * Stores none of these arguments, unlike Play services' GetServiceRequest, which keeps each
     * one.
     */
    public GetServiceRequest(int version, int serviceId, int clientVersion, String callingPackage, android.os.IBinder accountAccessor, com.google.android.gms.common.api.Scope[] scopes, android.os.Bundle extraArgs, android.accounts.Account account, com.google.android.gms.common.Feature[] defaultFeatures, com.google.android.gms.common.Feature[] apiFeatures, boolean requestingTelemetry, int requestFeatures, boolean isRequestingConnectionInfo, String attributionTag) {}
}
