// Stand-in for a Google Measurement flags holder (no flags are read from it).
package com.google.android.gms.internal.measurement;

public final class m3 {
}
