// Stand-in for a Google Measurement flags interface (BooleanFlagsImpl is its holder of one boolean flag).
package com.google.android.gms.internal.measurement;

public interface BooleanFlags {
}
