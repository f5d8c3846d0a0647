/*
 * ClassCastException subtype built only with a message passed to the superclass.
 */
package support;

public final class TypeCastException extends ClassCastException {
   public TypeCastException(String message) {
      super(message);
   }
}
