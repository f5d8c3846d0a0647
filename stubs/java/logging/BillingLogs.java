// Stand-in for the Play Billing library's log-event factory (failure and success proto events).
package logging;

import billing.BillingResult;

import com.google.android.gms.internal.play_billing.s0_2;
import com.google.android.gms.internal.play_billing.v;
import com.google.android.gms.internal.play_billing.v0_2;
import com.google.android.gms.internal.play_billing.x0_2;

public final class BillingLogs {
    public static s0_2 failure(int reason, int operation, BillingResult result) {
        v details = x0_2.m();
        details.c();
        x0_2.n((x0_2) details.i, result.a);
        details.c();
        x0_2.o((x0_2) details.i, result.b);
        details.c();
        x0_2.p((x0_2) details.i, reason);
        v event = s0_2.n();
        event.c();
        s0_2.p((s0_2) event.i, (x0_2) details.a());
        event.c();
        s0_2.m((s0_2) event.i, operation);
        return (s0_2) event.a();
    }

    public static v0_2 success(int operation) {
        v event = v0_2.m();
        event.c();
        v0_2.o((v0_2) event.i, operation);
        return (v0_2) event.a();
    }
}
