/*
 * Bundles many unrelated callbacks behind one class. Each instance keeps a kind code and a single
 * target object, and every method casts target to the type it expects, so only methods matching
 * what the constructor stored can run without a ClassCastException. Task listeners count down a
 * latch, HTTP listeners cache engagement results or fall back to cached ones, connection callbacks
 * restart a client manager under its lock, and remote calls write parcels to a service. The
 * measurement methods share persisted session state: they set a pending flag when the session has
 * timed out, and startSession clears it after recording the session events.
 */
package app.version;

import app.async.CacheDatabase;
import app.async.CallbackTask;
import app.async.Engagement;
import app.async.EngagementAgent;
import app.async.EngagementCache;
import app.async.PendingCallback;
import app.async.AnalyticsClient;
import app.jobs.AppMeasurementImpl;
import app.jobs.ErrorEventListener;
import app.jobs.EventRecorder;
import app.jobs.Flags;
import app.jobs.LevelLogger;
import app.jobs.Logger;
import app.jobs.LoggingComponent;
import app.jobs.MeasurementComponent;
import app.jobs.MeasurementController;
import app.jobs.QueuedTask;
import app.jobs.ServiceConnector;
import app.jobs.TaskRunnable;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import client.ClientSettings;
import client.ConnectionEvent;
import client.ConnectionListener;
import client.ConnectionManager;

import timing.Timer;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.facebook.login.FeatureSupportCheck;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.internal.measurement.SessionFlags;
import com.google.android.gms.internal.measurement.SessionFlagsSupplier;

import apiimpl.ClientManager;
import apiimpl.ConnectingState;
import apiimpl.ConnectionCallbacks;
import apiimpl.ResponseHolder;
import apiimpl.StateCallbacks;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.RemoteCall;

import apiwrappers.ApiWrapper;

import app.location.parcel.BaseClient;
import com.google.android.gms.common.internal.Preconditions;
import app.location.parcel.VersionedList;

import app.map.delegate.MapFragmentState;

import bundles.BundleFactory;

import codec.ParcelCodec;

import config.ConfigDefaults;

import deferred.DeferredAction;

import model.MapRuntimeException;

import http.Response;

import inject.Provider;

import listeners.EngagementListener;

import net.RequestListener;

import parcels.ParcelHelper;

import remote.IUiSettingsDelegate;
import remote.RemoteClient;
import remote.RemoteService;

import com.google.android.gms.common.ConnectionResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

public final class UiSettingsHolder implements ErrorEventListener, OnCanceledListener, OnSuccessListener, OnFailureListener, Provider, ConnectionListener, FeatureManager.Callback, FeatureSupportCheck, StateCallbacks, RemoteCall, ConnectionCallbacks, RequestListener {
    /**
     * Chooses the constructor branch and how onResponse, onError and toString behave; of these, 24
     * and 28 are tested explicitly.
     */
    public final int kind;
    /**
     * Single untyped slot whose runtime type depends on the constructor used; each method casts it
     * to its own expected type.
     */
    public Object target;

    public static volatile UiSettingsHolder instance = null;

    private final void logError(Throwable th) {
    }

    /**
     * Kind 3 takes ConfigDefaults.DEFAULT, kind 8 a one-count latch, and kind 17 leaves target
     * null. Kind 22 gets a synchronized weak-keyed set, and every other kind gets a plain HashSet,
     * as LibraryVersionHeader.getHeader expects.
     */
    public UiSettingsHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.target = ConfigDefaults.DEFAULT;
                return;
            case 8:
                this.target = new CountDownLatch(1);
                return;
            case 17:
                return;
            case 22:
                // Elements disappear once nothing else holds them strongly, and the wrapper
                // synchronizes each single call on the set.
                this.target = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
                return;
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    public UiSettingsHolder(ServiceConnector connector) {
        this.kind = 4;
        // A null connector is rejected before anything is stored.
        Preconditions.checkNotNull(connector);
        this.target = connector;
    }

    /**
     * Stores both values unchecked, so the caller must pair the kind with a target of the type the
     * later methods cast to.
     */
    public UiSettingsHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public UiSettingsHolder(ApiWrapper wrapper, ApiKey key) {
        this.kind = 21;
        // The key is accepted but not kept.
        this.target = wrapper;
    }

    public UiSettingsHolder(Context context) {
        this.kind = 27;
        // Target is set before the helper runs, so the helper already sees the preferences through
        // this holder. It runs at once on the calling thread with this holder and the context.
        this.target = context.getSharedPreferences("com.deltadna.android.sdk", Context.MODE_PRIVATE);
        new com.facebook.login.widget.b(11, this, context).run();
    }

    // Starts a "SimpleName@hash{" description that appendField extends and toString closes.
    public UiSettingsHolder(Object obj) {
        this.kind = 28;
        StringBuilder sb = new StringBuilder();
        this.target = sb;
        // For a class Foo whose hashCode is 42, the buffer starts as "Foo@42{".
        sb.append(obj.getClass().getSimpleName()).append('@').append(obj.hashCode()).append('{');
    }

    /**
     * The value comes first and the name second. A separator is added only when the buffer does
     * not end in the opening brace, so appendField(1, "a") then appendField(2, "b") gives
     * "Foo@42{a: 1, b: 2".
     */
    public void appendField(Object obj, String str) {
        StringBuilder sb = (StringBuilder) this.target;
        if (sb.charAt(sb.length() - 1) != '{') {
            sb.append(", ");
        }
        sb.append(str);
        sb.append(": ");
        sb.append(obj);
    }

    @Override
    public void onStatusResult(ConnectionResult status, Api api, boolean optional) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void clearCallbacks() {
        // Disconnects every client held by the manager before emptying the settings scopes.
        ClientManager manager = (ClientManager) this.target;
        for (Client apiClient : (Collection<Client>) manager.clients.values()) {
            apiClient.disconnect();
        }
        manager.settings.scopes = Collections.emptySet();
    }

    @Override
    public void onResponse(Response response) {
        switch (this.kind) {
            case 24:
                // Kind 24: target is a TaskRunnable wrapping an AnalyticsClient. A code accepted
                // by Response.isSuccessful sets "forgotten" to true through apply, which writes in
                // the background; other codes change nothing.
                if (Response.isSuccessful(response.code)) {
                    ((SharedPreferences) ((AnalyticsClient) ((TaskRunnable) this.target).target).preferences.target).edit().putBoolean("forgotten", true).apply();
                }
                return;
            default: {
                // The response is stored into the engagement first, so the json and statusCode
                // read below already reflect it.
                PendingCallback callback = (PendingCallback) this.target;
                ((Engagement) callback.engagement).setResponse(response);
                Engagement engagement = (Engagement) callback.engagement;
                JSONObject json = engagement.json;
                EngagementAgent agent = (EngagementAgent) callback.agent;
                // Encoding and JSON errors below are caught rather than thrown, so on every branch
                // the listener's onCompleted is still reached with the engagement.
                Exception error;
                // Fresh results are cached; on non-4xx failures a cached result is used instead.
                if (json != null) {
                    EngagementCache cache = agent.cache;
                    cache.getClass();
                    if (engagement.json != null) {
                        engagement.toString();
                        try {
                            // The entry is keyed by decision point and flavour, stamped with the
                            // current date, and holds the JSON as Base64 of its UTF-8 bytes. If
                            // encoding fails, nothing is cached.
                            cache.store.put((String) engagement.decisionPoint, engagement.flavour, new Date(),
                                    Base64.encode(engagement.json.toString().getBytes("UTF-8"), 0));
                        } catch (UnsupportedEncodingException e) {
                            error = e;
                        }
                    }
                } else {
                    int statusCode = engagement.statusCode;
                    // A 4xx status such as 404 skips the cache, so the listener gets the
                    // engagement without JSON. Any other failure, such as 503, tries the cache.
                    if (statusCode >= 400 && statusCode < 500) {
                        int level = EngagementAgent.LOG_LEVEL;
                        Locale locale = Locale.US;
                        engagement.toString();
                    } else {
                        int level = EngagementAgent.LOG_LEVEL;
                        Locale locale = Locale.US;
                        engagement.toString();
                        JSONObject cached = agent.cache.get(engagement);
                        if (cached != null) {
                            try {
                                // The cached JSON is marked with isCachedResponse set to true. It
                                // is then wrapped in a new Response that keeps the original status
                                // and error message.
                                engagement.setResponse(new Response(engagement.statusCode, true, null, cached.put("isCachedResponse", true), engagement.errorMessage));
                                Objects.toString(engagement.json);
                            } catch (JSONException e) {
                                error = e;
                            }
                        }
                    }
                }
                ((EngagementListener) callback.listener).onCompleted(engagement);
                return;
            }
        }
    }

    @Override
    public boolean hasSuccessfulResponse() {
        ConnectionResult connectionResult = ((ResponseHolder) this.target).response;
        // False while no ConnectionResult is held.
        return connectionResult == null ? false : connectionResult.isSuccess();
    }

    @Override
    public void onErrorEvent(Bundle bundle, String origin) {
        // A non-empty origin throws before anything is recorded. A null or empty origin records
        // "_err" under "auto" at the current wall-clock time.
        if (!TextUtils.isEmpty(origin)) {
            ((EventRecorder) this.target).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((AppMeasurementImpl) ((EventRecorder) this.target).app).clock.getClass();
        ((EventRecorder) this.target).recordEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public void restartConnecting() {
        ((ClientManager) this.target).lock.lock();
        // The state is replaced and started while the manager's lock is held, because signalAll on
        // its condition requires that lock. The finally block releases the lock even if begin
        // throws.
        try {
            ((ClientManager) this.target).state = new ConnectingState((ClientManager) this.target, ((ClientManager) this.target).clientSettings, ((ClientManager) this.target).optionalApis, ((ClientManager) this.target).apiAvailability, ((ClientManager) this.target).clientBuilder, ((ClientManager) this.target).lock, ((ClientManager) this.target).context);
            ((ClientManager) this.target).state.begin();
            ((ClientManager) this.target).condition.signalAll();
        } finally {
            ((ClientManager) this.target).lock.unlock();
        }
    }

    @Override
    public Object get() {
        return this.target;
    }

    /**
     * onCanceled, onFailure and onSuccess each count the kind 8 latch down once, so a thread
     * awaiting it wakes on whichever outcome comes first. Further calls leave a latch already at
     * zero unchanged.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onConnectionEvent(ConnectionEvent event) {
        ((ConnectionManager) this.target).session.tracker.reset();
        // The running check and stop happen under the timer's monitor, so no other thread
        // synchronizing on timer can act between them. The event itself is handed to the manager's
        // handler as a QueuedTask and runs later on that handler's thread.
        Timer timer = ((ConnectionManager) this.target).timer;
        synchronized (timer) {
            if (timer.running) {
                timer.stop();
            }
        }
        ((ConnectionManager) this.target).handler.post(new QueuedTask(16, this, event));
    }

    @Override
    public void onSuspended(int i) {
    }

    @Override
    public void onListUpdated(List list) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // Writes the interface token, then a presence marker: 0 when target is null, or 1
            // followed by the VersionedList's parcel form. It then transacts code 1 with no reply
            // parcel. The parcel is recycled even if transact throws, and result completes only
            // after transact returns. Any throwable, including a checked RemoteException, is
            // rethrown unchanged.
            BaseClient remoteClient = (RemoteClient) obj;
            TaskCompletionSource result = (TaskCompletionSource) obj2;
            com.google.android.gms.internal.measurement.BaseProxy service = (RemoteService) remoteClient.getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            int i = ParcelHelper.VERSION;
            if (((VersionedList) this.target) == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                ((VersionedList) this.target).writeToParcel(parcel, 0);
            }
            try {
                service.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            result.setResult(null);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Saves the held string only when enabled, and any Exception from the save is dropped, so
        // this callback does not throw it.
        if (enabled) {
            try {
                ErrorReportHandler.save((String) this.target);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        int i = this.kind;
        // Kind 24 ignores errors. Other kinds pass the throwable to the engagement agent's
        // executor as a CallbackTask, so handling runs there, not on the caller's thread.
        if (i == 24) {
            return;
        }
        PendingCallback offlineCompletionCallback = (PendingCallback) this.target;
        ((EngagementAgent) offlineCompletionCallback.agent).executor.execute(new CallbackTask(this, th, 0));
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    public void onDelegateCreated(MapLifecycleDelegate lifecycleDelegate) {
        // The delegate is stored before the queued actions replay in queue order. The queue is
        // then cleared and saved state dropped, so none of them can run a second time.
        MapFragmentState mapFragmentState = (MapFragmentState) this.target;
        mapFragmentState.lifecycleDelegate = lifecycleDelegate;
        for (Object action : (LinkedList) mapFragmentState.pendingCallbacks) {
            ((DeferredAction) action).apply();
        }
        ((LinkedList) mapFragmentState.pendingCallbacks).clear();
        mapFragmentState.savedState = null;
    }

    public void flushPending() {
        // Under the settings lock, a message with a fixed what code is sent only while active;
        // otherwise the call does nothing.
        synchronized (((ClientSettings) this.target).lock) {
            if (((ClientSettings) this.target).active) {
                ((ClientSettings) this.target).handler.obtainMessage(2131362446).sendToTarget();
            }
        }
    }

    public void recordExecution(long variantId) {
        // A count of zero inserts a row with count 1. Otherwise the row for this variant is
        // updated to count plus one, e.g. 3 becomes 4.
        long count = ((CacheDatabase) this.target).getExecutionCount(variantId);
        SQLiteDatabase writableDatabase = ((CacheDatabase) this.target).getWritableDatabase();
        if (count == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("EXECUTION_COUNT", 1);
            contentValues.put("VARIANT_ID", Long.valueOf(variantId));
            writableDatabase.insert("etc_executions", null, contentValues);
            return;
        }
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("EXECUTION_COUNT", Long.valueOf(count + 1));
        // Gives "VARIANT_ID = ?", with the id bound as a string argument rather than spliced into
        // the SQL.
        String concat = "VARIANT_ID".concat(" = ?");
        writableDatabase.update("etc_executions", contentValues2, concat, new String[]{String.valueOf(variantId)});
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        try {
            com.google.android.gms.internal.measurement.BaseProxy delegate = (IUiSettingsDelegate) this.target;
            // Writes 1 or 0 and sends transaction code 3. A RemoteException surfaces as the
            // unchecked MapRuntimeException.
            Parcel data = delegate.obtainData();
            int i2 = ParcelCodec.VERSION;
            data.writeInt(enabled ? 1 : 0);
            delegate.transactVoid(3, data);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    @Override
    public String toString() {
        // Kind 28 appends the closing brace to a copy, leaving the buffer open, so repeated calls
        // agree and appendField can keep extending it. For example, "Foo@42{a: 1" gives "Foo@42{a:
        // 1}". Other kinds use Object's default text.
        int i = this.kind;
        if (i != 28) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.target);
        sb.append('}');
        return sb.toString();
    }

    public void checkAppForeground() {
        // On a timed-out session, the pending flag is set first. A session starts here only when
        // the process is in the foreground; otherwise the flag stays set for onActivityResumed to
        // act on.
        MeasurementController controller = (MeasurementController) this.target;
        controller.checkOnWorkerThread();
        AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
        ((AppMeasurementImpl) controller.app).clock.getClass();
        if (((AppMeasurementImpl) controller.app).persistedState.isSessionTimedOut(System.currentTimeMillis())) {
            AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
            ((AppMeasurementImpl) controller.app).persistedState.sessionStartPending.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMeasurementImpl.checkLogger(((AppMeasurementImpl) controller.app).logger);
                ((AppMeasurementImpl) controller.app).logger.verbose.log("Detected application was in foreground");
                ((AppMeasurementImpl) controller.app).clock.getClass();
                startSession(false, System.currentTimeMillis());
            }
        }
    }

    public void logEvent(int code, String message, List args, boolean service, boolean plain) {
        // Level is code minus one: 0 picks debug, 1 the error family, 3 verbose, 4 the warning
        // family, and any other value, 2 included, picks info. For example, code 5 gives level 4,
        // a warning.
        int level = code - 1;
        MeasurementComponent component = (LoggingComponent) this.target;
        Logger logger = ((AppMeasurementImpl) component.app).logger;
        LevelLogger levelLogger;
        if (level != 0) {
            if (level == 1) {
                AppMeasurementImpl.checkLogger(logger);
                // service selects the service variant; otherwise plain false selects the internal
                // variant and true the plain one.
                if (service) {
                    levelLogger = logger.serviceError;
                } else if (!plain) {
                    levelLogger = logger.internalError;
                } else {
                    levelLogger = logger.error;
                }
            } else if (level == 3) {
                AppMeasurementImpl.checkLogger(logger);
                levelLogger = logger.verbose;
            } else if (level != 4) {
                AppMeasurementImpl.checkLogger(logger);
                levelLogger = logger.info;
            } else {
                AppMeasurementImpl.checkLogger(logger);
                if (service) {
                    levelLogger = logger.serviceWarning;
                } else if (!plain) {
                    levelLogger = logger.internalWarning;
                } else {
                    levelLogger = logger.warning;
                }
            }
        } else {
            AppMeasurementImpl.checkLogger(logger);
            levelLogger = logger.debug;
        }
        // One to three args are passed individually; with none or more than three, only the
        // message is logged and the args are dropped.
        int size = args.size();
        if (size == 1) {
            levelLogger.logWithArg(message, args.get(0));
        } else if (size == 2) {
            levelLogger.logWithTwoArgs(message, args.get(0), args.get(1));
        } else if (size == 3) {
            levelLogger.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
        } else {
            levelLogger.log(message);
        }
    }

    public void onActivityResumed(boolean inBackground, long timeMillis) {
        MeasurementController controller = (MeasurementController) this.target;
        controller.checkOnWorkerThread();
        controller.checkInitialized();
        AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
        // The timeout is checked before timeMillis is stored as the last activity.
        if (((AppMeasurementImpl) controller.app).persistedState.isSessionTimedOut(timeMillis)) {
            AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
            ((AppMeasurementImpl) controller.app).persistedState.sessionStartPending.set(true);
        }
        AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
        ((AppMeasurementImpl) controller.app).persistedState.lastActivity.set(timeMillis);
        AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
        // The flag may come from this call or remain from an earlier one, such as
        // checkAppForeground in the background.
        if (((AppMeasurementImpl) controller.app).persistedState.sessionStartPending.get()) {
            startSession(inBackground, timeMillis);
        }
    }

    public void startSession(boolean inBackground, long timeMillis) {
        MeasurementController controller = (MeasurementController) this.target;
        controller.checkOnWorkerThread();

        // When measurement is disabled, nothing happens and any pending flag stays set.
        if (((AppMeasurementImpl) controller.app).isEnabled()) {
            AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
            ((AppMeasurementImpl) controller.app).persistedState.lastActivity.set(timeMillis);
            ((AppMeasurementImpl) controller.app).clock.getClass();
            // Elapsed realtime is used only in the log line; every stored time below uses
            // timeMillis.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AppMeasurementImpl.checkLogger(((AppMeasurementImpl) controller.app).logger);
            ((AppMeasurementImpl) controller.app).logger.verbose.logWithArg("Session started, time", Long.valueOf(elapsedRealtime));
            // The session id is timeMillis in whole seconds, e.g. 12345678 ms gives 12345.
            Long valueOf = timeMillis / 1000;
            AppMeasurementImpl.checkRecorder(((AppMeasurementImpl) controller.app).recorder);
            ((AppMeasurementImpl) controller.app).recorder.setProperty(timeMillis, valueOf, "auto", "_sid");
            AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
            ((AppMeasurementImpl) controller.app).persistedState.sessionStartPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", valueOf.longValue());

            // _aib is added only when the flag is on and inBackground is true.
            if (((AppMeasurementImpl) controller.app).config.isFlagEnabled(null, Flags.SESSION_BACKGROUND_PARAM) && inBackground) {
                bundle.putLong("_aib", 1L);
            }
            AppMeasurementImpl.checkRecorder(((AppMeasurementImpl) controller.app).recorder);
            ((AppMeasurementImpl) controller.app).recorder.recordTimedEvent(timeMillis, bundle, "auto", "_s");
            ((SessionFlags) SessionFlagsSupplier.instance.supplier.get()).getClass();
            // The "_ssr" event is recorded only when its flag is on and a non-empty referrer is
            // stored; the referrer travels as "_ffr".
            if (((AppMeasurementImpl) controller.app).config.isFlagEnabled(null, Flags.SESSION_REFERRER_EVENT)) {
                AppMeasurementImpl.checkState(((AppMeasurementImpl) controller.app).persistedState);
                String s = ((AppMeasurementImpl) controller.app).persistedState.referrer.get();
                if (!TextUtils.isEmpty(s)) {
                    Bundle b = BundleFactory.create("_ffr", s);
                    AppMeasurementImpl.checkRecorder(((AppMeasurementImpl) controller.app).recorder);
                    ((AppMeasurementImpl) controller.app).recorder.recordTimedEvent(timeMillis, b, "auto", "_ssr");
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged. Callers write
        // throw before the call so the compiler sees the path end, but the method never returns
        // normally.
        throw (T) thrown;
    }
}
