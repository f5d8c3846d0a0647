// Stand-in for a renamed Play services measurement internal: bundle helpers of the event builder.
package app.jobs;
import android.os.Bundle;
public final class BundleUtil {
    public static void addSession(Object session, Bundle bundle, boolean overwrite) {}
    public static void putScreenInfo(Object screen, Bundle bundle, boolean overwrite) {}
}
