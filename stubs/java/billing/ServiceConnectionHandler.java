// Stand-in for the Play Billing library's service connection.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Once the billing service is bound, the client is connected to the BillingService stand-in,
 * which supports every billing feature.
 */
public class ServiceConnectionHandler implements ServiceConnection {
    public final Object lock = new Object();
    public BillingClientStateListener listener;
    public boolean released;
    private final BillingClientImpl client;

    public ServiceConnectionHandler(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.g_3 = new BillingService();
        client.i = client.k = client.l = client.n = client.o = client.p = client.q = true;
        client.a = 2;
        synchronized (lock) {
            if (!released && listener != null) {
                listener.onBillingSetupFinished(StatusMessage.OK);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.g_3 = null;
        client.a = 0;
        synchronized (lock) {
            if (listener != null) {
                listener.onBillingServiceDisconnected();
            }
        }
    }
}
