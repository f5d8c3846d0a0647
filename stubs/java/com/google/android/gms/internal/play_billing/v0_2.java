// Stand-in for the Play Billing library's success log event (operation, feature).
package com.google.android.gms.internal.play_billing;

public final class v0_2 extends LiteMessage {
    public int operation;
    public D0_2 feature;

    public static v m() {
        return new v(new v0_2());
    }

    public static void o(v0_2 event, int operation) {
        event.operation = operation;
    }

    public static void n(v0_2 event, D0_2 feature) {
        event.feature = feature;
    }
}
