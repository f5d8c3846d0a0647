// Stand-in for a renamed datatransport runtime internal: the wall and uptime clock providers the uploader factory starts with (declared as SchemaVersion, as the factory reads them).
package timing;
import schema.SchemaVersion;
public final class ClockProviders {
    public static SchemaVersion primary;
    public static SchemaVersion secondary;
}
