// Stand-in for the Google Measurement supplier of the EngagementFlags flags holder.
package com.google.android.gms.internal.measurement;

public final class EngagementFlagsSupplier {
    public static final EngagementFlagsSupplier instance = new EngagementFlagsSupplier();
    public final FlagSupplier<EngagementFlags> supplier = new FlagSupplier<>(new EngagementFlags());
}
