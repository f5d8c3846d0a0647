// Stand-in for a renamed Play services internal: ConnectionInfo.
package e0;
public class I_2 {
    public android.os.Bundle b;
    public b0.d[] i;
    public int k;
    public n_2 l;
}
