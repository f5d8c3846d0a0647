// Stand-in for the Play Billing library's log proto naming the billing feature checked.
package com.google.android.gms.internal.play_billing;

public final class D0_2 extends LiteMessage {
    public int feature;

    public static v m() {
        return new v(new D0_2());
    }

    public static void n(D0_2 message, int feature) {
        message.feature = feature;
    }
}
