// Stand-in for a Preconditions-style argument check (renamed package validation).
package validation;

public final class Checks {
    public static void checkArgument(String message, boolean condition) { if (!condition) throw new IllegalArgumentException(message); }
}
