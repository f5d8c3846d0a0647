// Stand-in for the Google Measurement supplier of the ConfigFlags flags holder.
package com.google.android.gms.internal.measurement;

public final class ConfigFlagsSupplier {
    public static final FlagSupplier<ConfigFlags> supplier = new FlagSupplier<>(new ConfigFlags());
}
