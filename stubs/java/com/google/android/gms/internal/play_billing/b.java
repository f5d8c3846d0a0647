// Stand-in for the Play Billing library's empty immutable list constant.
package com.google.android.gms.internal.play_billing;

public final class b {
    public static final L0_2 m = new L0_2(new Object[0]);
}
