// Stand-in for the Google Measurement supplier of the TestFlags flags holder.
package com.google.android.gms.internal.measurement;

public final class TestFlagsSupplier {
    public static final FlagSupplier<TestFlags> supplier = new FlagSupplier<>(new TestFlags());
}
