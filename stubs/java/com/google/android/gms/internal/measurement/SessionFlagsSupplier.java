// Stand-in for the Google Measurement supplier of the SessionFlags flags holder.
package com.google.android.gms.internal.measurement;

public final class SessionFlagsSupplier {
    public static final SessionFlagsSupplier instance = new SessionFlagsSupplier();
    public final FlagSupplier<SessionFlags> supplier = new FlagSupplier<>(new SessionFlags());
}
