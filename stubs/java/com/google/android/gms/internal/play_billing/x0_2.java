// Stand-in for the Play Billing library's log proto holding a BillingResult and a reason code.
package com.google.android.gms.internal.play_billing;

public final class x0_2 extends LiteMessage {
    public int responseCode;
    public String debugMessage = "";
    public int reason;

    public static v m() {
        return new v(new x0_2());
    }

    public static void n(x0_2 message, int responseCode) {
        message.responseCode = responseCode;
    }

    public static void o(x0_2 message, String debugMessage) {
        message.debugMessage = debugMessage;
    }

    public static void p(x0_2 message, int reason) {
        message.reason = reason;
    }
}
