// Stand-in for a renamed Play services internal: ResolveAccountRequest.
package app.location.parcel;
public class ResolveAccountRequest {
    public ResolveAccountRequest(int version, android.accounts.Account account, int sessionId, com.google.android.gms.auth.api.signin.GoogleSignInAccount signInAccount) {}
}
