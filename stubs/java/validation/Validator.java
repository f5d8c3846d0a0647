// Stand-in for Kotlin's Intrinsics checks; callers of checks/intrinsics/app.util.Validator and runtime.Intrinsics use it too.
package validation;

public class Validator {
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }
    public static void checkNotNullParameter(Object value, String name) { checkParameterNotNull(value, name); }
    public static void requireNotNull(Object value, String name) { checkParameterNotNull(value, name); }
    public static void checkNotNull(Object value, String expression) { if (value == null) throw new NullPointerException(expression + " must not be null"); }
    public static boolean areEqual(Object a, Object b) { return a == null ? b == null : a.equals(b); }
    public static int compare(int a, int b) { return Integer.compare(a, b); }
}
