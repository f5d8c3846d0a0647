// Stand-in for a Google Measurement flags holder of config values (each flag at its default).
package com.google.android.gms.internal.measurement;

public final class ConfigFlags {
    public static final Flag<Long> a = new Flag<>(0L), b = new Flag<>(0L), c = new Flag<>(0L),
            f = new Flag<>(0L), g = new Flag<>(0L), i = new Flag<>(0L), j = new Flag<>(0L),
            k = new Flag<>(0L), l = new Flag<>(0L), m = new Flag<>(0L), n = new Flag<>(0L),
            o = new Flag<>(0L), p = new Flag<>(0L), q = new Flag<>(0L), r = new Flag<>(0L),
            t = new Flag<>(0L), u = new Flag<>(0L), y = new Flag<>(0L), C = new Flag<>(0L),
            F = new Flag<>(0L), G = new Flag<>(0L);
    public static final Flag<String> d = new Flag<>(""), e = new Flag<>("");
}
