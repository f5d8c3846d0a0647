// Stand-in for the Google Measurement supplier of the m3 flags holder.
package com.google.android.gms.internal.measurement;

public final class l3 {
    public static final l3 i = new l3();
    public final FlagSupplier<m3> b = new FlagSupplier<>(new m3());
}
