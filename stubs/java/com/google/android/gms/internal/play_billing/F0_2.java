// Stand-in for the Play Billing library's log record wrapping client details and one event.
package com.google.android.gms.internal.play_billing;

public final class F0_2 extends LiteMessage {
    public z0_2 clientDetails;
    public s0_2 failure;
    public v0_2 success;

    public static v n() {
        return new v(new F0_2());
    }

    public static void p(F0_2 record, z0_2 clientDetails) {
        record.clientDetails = clientDetails;
    }

    public static void q(F0_2 record, s0_2 failure) {
        record.failure = failure;
    }

    public static void m(F0_2 record, v0_2 success) {
        record.success = success;
    }
}
