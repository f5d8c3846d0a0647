/*
 * Shared SchemaVersion constants for versions 3, 4 and 5; abstract, with no other members.
 */
package eventstore;

import schema.SchemaVersion;

public abstract class EventStoreSchema {
   public static final SchemaVersion VERSION_3 = new SchemaVersion(3);
   public static final SchemaVersion VERSION_4 = new SchemaVersion(4);
   public static final SchemaVersion VERSION_5 = new SchemaVersion(5);
}
