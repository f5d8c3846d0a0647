// Stand-in for the Google Measurement supplier of the d3 flags holder.
package com.google.android.gms.internal.measurement;

public final class c3 {
    public static final c3 i = new c3();
    public final FlagSupplier<d3> b = new FlagSupplier<>(new d3());
}
