// Stand-in for a renamed Play services measurement internal: the flag registry.
package app.jobs;
import java.util.ArrayList;
import java.util.List;
public final class Constants {
    public static final List allFlags = new ArrayList();
    public static final Object flagEngagement = new Object();
    public static final Object flagFirstRun = new Object();
}
