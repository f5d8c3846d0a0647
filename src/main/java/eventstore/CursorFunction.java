/*
 * Maps one object to another; RowIdMapper applies it to a database cursor.
 */
package eventstore;

public interface CursorFunction {
   Object apply(Object input);
}
