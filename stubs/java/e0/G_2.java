// Stand-in for a renamed Play services internal: ResolveAccountRequest.
package e0;
public class G_2 {
    public G_2(int version, android.accounts.Account account, int sessionId, com.google.android.gms.auth.api.signin.GoogleSignInAccount signInAccount) {}
}
