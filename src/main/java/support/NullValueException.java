/*
 * NullPointerException subtype with only the implicit no-argument constructor.
 */
package support;

public final class NullValueException extends NullPointerException {
}
