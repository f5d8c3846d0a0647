// Stand-in for a toString builder helper (renamed package text).
package text;

public final class BuilderUtil {
    public static String finish(StringBuilder sb, String value, String suffix) { return sb.append(value).append(suffix).toString(); }
}
