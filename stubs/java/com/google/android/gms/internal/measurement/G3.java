// Stand-in for the Google Measurement supplier of the I3 flags holder.
package com.google.android.gms.internal.measurement;

public final class G3 {
    public static final G3 i = new G3();
    public final FlagSupplier<H3> b = new FlagSupplier<>(new I3());
}
