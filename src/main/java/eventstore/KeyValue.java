/*
 * Holds a name string and a value string in final fields.
 */
package eventstore;

public final class KeyValue {
   public final String name;
   public final String value;

   public KeyValue(String name, String value) {
      this.name = name;
      this.value = value;
   }
}
