// Stand-in for a renamed Play services location internal: ClientIdentity (uid, package name), read by x_2 case 0.
package e0;
public class m_2 {
    public static final android.os.Parcelable.Creator CREATOR = new x_2(0);
    public m_2(int uid, String packageName) {}
}
