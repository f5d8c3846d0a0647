// Stand-in for Google Measurement's flag-holder supplier (Suppliers.ofInstance).
package com.google.android.gms.internal.measurement;

public final class FlagSupplier<T> {
    private final T instance;

    FlagSupplier(T instance) {
        this.instance = instance;
    }

    public T get() {
        return instance;
    }
}
