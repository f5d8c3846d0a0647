// Stand-in for a renamed Play services measurement internal: builds a one-entry Bundle.
package bundles;
import android.os.Bundle;
public final class BundleFactory {
    public static Bundle create(String key, String value) { Bundle b = new Bundle(); b.putString(key, value); return b; }
}
