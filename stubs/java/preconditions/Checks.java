// Stand-in for deltaDNA's Preconditions (renamed package preconditions).
package preconditions;

public final class Checks {
    public static void check(String message, boolean condition) { if (!condition) throw new IllegalArgumentException(message); }
}
