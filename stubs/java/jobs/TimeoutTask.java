// Stand-in for the Play Billing library's consume timeout callback (an R8 lambda).
package jobs;

import billing.BillingClientImpl;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.StatusMessage;

public final class TimeoutTask implements Runnable {
    private final ConsumeResponseListener listener;
    private final ConsumeParams params;

    public TimeoutTask(BillingClientImpl client, ConsumeResponseListener listener, ConsumeParams params, int kind) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(StatusMessage.SERVICE_TIMEOUT, params.a);
    }
}
