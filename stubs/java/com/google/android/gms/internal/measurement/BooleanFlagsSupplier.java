// Stand-in for the Google Measurement supplier of the BooleanFlagsImpl flags holder.
package com.google.android.gms.internal.measurement;

public final class BooleanFlagsSupplier {
    public static final BooleanFlagsSupplier instance = new BooleanFlagsSupplier();
    public final FlagSupplier<BooleanFlags> supplier = new FlagSupplier<>(new BooleanFlagsImpl());
}
