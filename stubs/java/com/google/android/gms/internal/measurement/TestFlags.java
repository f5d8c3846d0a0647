// Stand-in for Google Measurement's test flags holder (one flag of each type, each at its default).
package com.google.android.gms.internal.measurement;

public final class TestFlags {
    public static final Flag<Boolean> booleanFlag = new Flag<>(false);
    public static final Flag<Double> doubleFlag = new Flag<>(0.0);
    public static final Flag<Long> intFlag = new Flag<>(0L);
    public static final Flag<Long> longFlag = new Flag<>(0L);
    public static final Flag<String> stringFlag = new Flag<>("");
}
