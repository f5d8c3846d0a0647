// Stand-in for a Google Measurement flags holder (each flag at its default).
package com.google.android.gms.internal.measurement;

public final class O3 {
    public static final Flag<Boolean> a = new Flag<>(false);
    public static final Flag<Double> b = new Flag<>(0.0);
    public static final Flag<Long> c = new Flag<>(0L);
    public static final Flag<Long> d = new Flag<>(0L);
    public static final Flag<String> e = new Flag<>("");
}
