// Stand-in for a renamed Play services internal: ConnectionInfo.
package e0;
public class I_2 {
    public android.os.Bundle b;
    public com.google.android.gms.common.Feature[] i;
    public int k;
    public n_2 l;
}
