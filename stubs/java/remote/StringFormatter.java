// Stand-in for Play services' message formatter (fills each %s in turn).
package remote;

public final class StringFormatter {
    public static String format(String template, Object... args) { return String.format(template, args); }
}
