// Stand-in for a Google Measurement flags holder with one boolean flag.
package com.google.android.gms.internal.measurement;

public final class I3 implements H3 {
    public static final Flag<Boolean> a = new Flag<>(false);
}
