// Stand-in for the Google Measurement supplier of the O3 flags holder.
package com.google.android.gms.internal.measurement;

public final class M3 {
    public static final FlagSupplier<O3> i = new FlagSupplier<>(new O3());
}
