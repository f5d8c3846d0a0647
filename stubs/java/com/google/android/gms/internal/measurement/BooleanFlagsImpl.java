// Stand-in for a Google Measurement flags holder with one boolean flag.
package com.google.android.gms.internal.measurement;

public final class BooleanFlagsImpl implements BooleanFlags {
    public static final Flag<Boolean> flag = new Flag<>(false);
}
