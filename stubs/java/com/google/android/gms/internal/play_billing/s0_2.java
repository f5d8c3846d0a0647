// Stand-in for the Play Billing library's failure log event (operation, result details, feature).
package com.google.android.gms.internal.play_billing;

public final class s0_2 extends LiteMessage {
    public int operation;
    public x0_2 result;
    public D0_2 feature;

    public static v n() {
        return new v(new s0_2());
    }

    public static void m(s0_2 event, int operation) {
        event.operation = operation;
    }

    public static void p(s0_2 event, x0_2 result) {
        event.result = result;
    }

    public static void q(s0_2 event, D0_2 feature) {
        event.feature = feature;
    }
}
