// Stand-in for the Google Measurement supplier of the P2 flags holder.
package com.google.android.gms.internal.measurement;

public final class N2 {
    public static final FlagSupplier<P2> i = new FlagSupplier<>(new P2());
}
