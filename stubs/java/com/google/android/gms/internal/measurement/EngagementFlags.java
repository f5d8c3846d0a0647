// Stand-in for a Google Measurement flags holder of the engagement timer (no flags are read from it).
package com.google.android.gms.internal.measurement;

public final class EngagementFlags {
}
