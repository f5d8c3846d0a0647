// Stand-in for Play Billing's datatransport event logger (renamed package telemetry).
package telemetry;

import com.google.android.gms.internal.play_billing.F0_2;
import transport.TransportHub;

public class BillingLogger {
    public boolean disabled;
    public Object transport;
    public void log(F0_2 event) { if (!disabled && transport != null) ((TransportHub.Transport) transport).send(event); }
}
