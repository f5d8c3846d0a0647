// Stand-in for a renamed Kotlin stdlib internal: the cast check the decompiler left in MapFragmentState.
package compat;
public final class TypeChecks {
    public static void checkCast(Object value) {}
}
