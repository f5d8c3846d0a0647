// Stand-in for a Google Measurement flags interface.
package com.google.android.gms.internal.measurement;

public interface H3 {
}
