// Stand-in for the SDK-only metalava annotation androidx.annotation.RecentlyNonNull (in android.jar, not on Maven).
package androidx.annotation;
public @interface RecentlyNonNull {}
