// Stand-in for the Play Billing library's BillingClientImpl.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.z0_2;

import app.location.parcel.FileCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Connection state, feature flags, requests and the purchase-broadcast receiver, talking to the
 * BillingService stand-in.
 */
public class BillingClientImpl extends BillingClient {
    /** connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed */
    public int a;
    public String b = "5.2.1";
    public Handler c_2 = new Handler(Looper.getMainLooper());
    /** purchase-broadcast manager (first = Context, second = the receiver) */
    public FileCallback d;
    public Context e;
    /** billing logger */
    public FileCallback f;
    /** the connected service */
    public Object g_3;
    public ServiceConnectionHandler h;
    /** features: subscriptions, extra params, v9, offer token, v15, multi-item, product details, alternative billing */
    public boolean i, k, l, n, o, p, q, s;
    /** request executor: unused, requests run at once (see f) */
    public ExecutorService t;

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        e = context.getApplicationContext();
        f = new FileCallback(e, (z0_2) null);
        d = new FileCallback(e, listener, f);
    }

    @Override
    public boolean a() {
        return a == 2 && g_3 != null && h != null;
    }

    @Override
    public void b(FileCallback params, SkuDetailsResponseListener listener) {
        List<SkuDetails> none = new ArrayList<>();
        if (!a()) {
            listener.onSkuDetailsResponse(StatusMessage.SERVICE_DISCONNECTED, none);
        } else if (TextUtils.isEmpty((String) params.first)) {
            listener.onSkuDetailsResponse(StatusMessage.EMPTY_SKU_TYPE, none);
        } else if (f(new ServiceRequest(this, params, listener), 30000L, null, c()) == null) {
            listener.onSkuDetailsResponse(e(), none);
        }
    }

    /** the handler that callbacks are posted on */
    public Handler c() {
        return c_2;
    }

    /** Reports a result without purchases to the PurchasesUpdatedListener, on the UI thread. */
    public void d(final BillingResult result) {
        final ClientSettings receiver = (ClientSettings) d.second;
        c_2.post(new Runnable() {
            @Override
            public void run() {
                receiver.listener.onPurchasesUpdated(result, null);
            }
        });
    }

    /** The error for a request that could not be scheduled. */
    public BillingResult e() {
        return a == 0 || a == 3 ? StatusMessage.SERVICE_DISCONNECTED : StatusMessage.ERROR;
    }

    /**
     * Runs the request. The stand-in service answers in-process at once, so no request waits on
     * the executor or times out. Returns null once the client is closed.
     */
    public Future f(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (a == 3) {
            return null;
        }
        // timeoutMs, onTimeout and handler are ignored here; Play Billing runs the callable on its
        // executor and, if it has not finished in time, posts onTimeout to handler.
        FutureTask task = new FutureTask(callable);
        task.run();
        return task;
    }

    /** the connected service, or null once disconnected */
    BillingService service() {
        return (BillingService) g_3;
    }
}
