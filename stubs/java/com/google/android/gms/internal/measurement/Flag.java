// Stand-in for Google Measurement's phenotype flag (no flag service: it reads as its default).
package com.google.android.gms.internal.measurement;

public final class Flag<T> {
    private final T defaultValue;

    Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }
}
