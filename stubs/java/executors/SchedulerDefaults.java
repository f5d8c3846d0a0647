// Stand-in for a renamed datatransport runtime internal: the two schema versions the uploader factory starts with.
package executors;
import schema.SchemaVersion;
public final class SchedulerDefaults {
    public static SchemaVersion primary;
    public static SchemaVersion secondary;
}
