// Stand-in for a renamed Play services basement internal: Preconditions; hands on to the real one.
package app.location.parcel;
public final class Preconditions {
    public static <T> T checkNotNull(T value) { return com.google.android.gms.common.internal.Preconditions.checkNotNull(value); }
    public static <T> T checkNotNull(T value, String message) { return com.google.android.gms.common.internal.Preconditions.checkNotNull(value, message); }
    public static <T> T checkNotNullWithMessage(T value, String message) { return checkNotNull(value, message); }
    public static void checkState(boolean state, String message) { com.google.android.gms.common.internal.Preconditions.checkState(state, message); }
    public static <T> T requireNonNull(T value) { return java.util.Objects.requireNonNull(value); }
}
