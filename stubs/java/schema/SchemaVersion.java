// Stand-in for the datatransport event-store schema version (renamed package schema).
package schema;

public class SchemaVersion {
    public final int version;
    public SchemaVersion(int version) { this.version = version; }
}
