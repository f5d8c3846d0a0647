/*
 * Runs one deferred action per instance, chosen by an integer kind fixed at construction, against
 * a single target object cast to the type that action needs. The action runs only when something
 * calls run(), so the same class can serve as a posted or scheduled Runnable for many unrelated
 * callers, such as upload start-up, background measurement events, camera focus, SDK callbacks,
 * HTTP cancellation, billing failure and analytics event upload. Most SDK-facing kinds run inside
 * a crash-shield guard: they are skipped for an object the handler has flagged, and any throwable
 * goes to the handler instead of up the stack. Two kinds build JSON payloads and pass them to a
 * sender.
 */
package app.jobs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;

import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.internal.SessionInfo;
import com.facebook.appevents.internal.SessionLogger;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.facebook.share.internal.DeviceShareDialogFragment;
import com.facebook.share.internal.ProgressCounter;
import com.google.android.gms.internal.measurement.SchedulerHolder;
import com.loopj.android.http.AsyncHttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.async.AnalyticsClient;
import app.analytics.DefaultAnalyticsClient;
import app.analytics.EventIterator;
import app.analytics.EventStore;
import app.analytics.EventUploader;
import app.analytics.StoredEvent;
import app.api.ClientConnection;
import app.api.ConnectionFailureNotifier;
import app.api.NotificationCleaner;
import app.billing.BillingConnection;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.camera.CameraController;
import app.camera.CameraSession;
import app.camera.FocusController;
import app.camera.FocusTask;
import app.camera.PreviewFrameCallback;
import com.google.android.gms.common.api.Api.Client;
import app.location.parcel.FileCallback;
import com.google.android.gms.common.internal.Preconditions;
import app.config.UploadSettings;
import app.events.ClearScope;
import app.logging.LogEvents;
import app.net.RequestHandle;
import app.scan.FrameDecoder;
import com.google.android.gms.common.ConnectionResult;
import app.services.ServiceUtil;
import com.google.android.gms.tasks.OnCanceledListener;
import app.tasks.CanceledNotifier;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.version.UiSettingsHolder;
import app.work.WorkItem;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred actions; kind selects the action, target is its subject.
public final class TaskRunnable implements Runnable {

    /**
     * Selects the switch branch in run(); any value without its own case, from 29 upward or
     * negative, falls to the default event-upload branch.
     */
    public final int kind;
    /**
     * The subject of the action. It is untyped, so a mismatch between kind and target only shows
     * up as a ClassCastException when run() executes.
     */
    public final Object target;

    /**
     * General form: the caller must pair each kind with a target of the type that kind's case
     * casts to.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 0, whose case starts an upload through the trigger's service; the boolean is not
     * stored.
     */
    public TaskRunnable(UploadTrigger trigger, boolean flag) {
        kind = 0;
        target = trigger;
    }

    /**
     * Fixes kind 2, the full upload-service start-up; only the service is kept as target.
     */
    public TaskRunnable(UploadService service, LaunchContext context) {
        kind = 2;
        target = service;
    }

    /**
     * Fixes kind 17, the image download, and fails fast on a null key rather than deferring the
     * failure to run().
     */
    public TaskRunnable(ImageDownloader.RequestKey key) {
        kind = 17;
        Intrinsics.checkNotNullParameter(key, "key");
        target = key;
    }

    /**
     * Used by kind 11. Clears the source's pending scheduled cancellation under its lock before
     * cancelling, so the source no longer holds a reference to the scheduled cancellation once
     * this one has fired.
     */
    private final void cancelScheduled() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            CancellationTokenSource source = (CancellationTokenSource) this.target;
            synchronized (source.lock) {
                source.scheduledCancellation = null;
            }
            source.cancel();
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, this);
        }
    }

    @Override
    public final void run() {
        // Shared by case 28 and the default case as the payload that is handed to a sender.
        JSONObject jSONObject = null;
        switch (kind) {
            case 0: {
                // Delegates straight to the upload run on the trigger's owning service.
                UploadTrigger trigger = (UploadTrigger) this.target;
                trigger.service.runUpload();
                return;
            }
            case 1: {
                // The event carries both the scheduler holder that owns the controller and the
                // timestamp used for engagement time.
                BackgroundEvent event = (BackgroundEvent) this.target;
                SchedulerHolder holder = (SchedulerHolder) event.source;
                ((MeasurementController) holder.controller).verifyThread();
                MeasurementController controller = (MeasurementController) holder.controller;
                Logger logger = ((AppMeasurementImpl) controller.host).logger;
                AppMeasurementImpl.checkLogger(logger);
                logger.info.log("Application going to the background");
                AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) controller.host;
                PersistedState persistedState = appMeasurementImpl.persistedState;
                AppMeasurementImpl.checkState(persistedState);
                // The background flag is persisted before the event is logged, so it is set even
                // when engagement reporting is restricted.
                persistedState.backgroundFlag.set(true);
                Bundle bundle = new Bundle();
                // Restricted configs skip the engagement timer entirely; the event is still
                // logged, with an empty bundle.
                if (!appMeasurementImpl.config.isRestricted()) {
                    EngagementTimer timer = controller.engagementTracker;
                    timer.task.cancel();
                    boolean featureEnabled = appMeasurementImpl.config.isFeatureEnabled(null, Flags.engagementReporting);
                    long currentTimeMillis = event.timestamp;
                    boolean engagementEnabled = true;
                    if (featureEnabled) {
                        long lastEngagementTime = timer.lastEngagementTime;
                        // The last engagement time is moved forward before the delta is stored.
                        // For example, a last time of 1000 ms and an event at 4000 ms put 3000
                        // under the "_et" key, and the next delta starts from 4000.
                        timer.lastEngagementTime = currentTimeMillis;
                        bundle.putLong("_et", currentTimeMillis - lastEngagementTime);
                        ScreenService screenService = appMeasurementImpl.screenService;
                        AppMeasurementImpl.checkComponent(screenService);
                        BundleUtil.putScreenInfo(screenService.currentScreen(true), bundle, true);
                    } else {
                        // With the feature off, the bundle gets neither the delta nor screen info,
                        // and recordEngagement is told engagement is disabled.
                        engagementEnabled = false;
                    }
                    timer.recordEngagement(false, engagementEnabled, currentTimeMillis);
                }
                EventLogger eventLogger = appMeasurementImpl.eventLogger;
                AppMeasurementImpl.checkComponent(eventLogger);
                // Logged with origin "auto" under the event name carried by the background event,
                // whichever branch filled the bundle.
                eventLogger.logEvent(event.name, bundle, "auto", "_ab");
                return;
            }
            case 2: {
                // Start-up order matters: each component is built, initialized and stored on the
                // service before the component count is checked, and the final runUpload relies on
                // all of them being set.
                UploadService service = (UploadService) this.target;
                service.scheduler().verifyThread();
                service.tracker = new UploadTracker(service);
                LocalStore localStore = new LocalStore(service);
                localStore.initialize();
                service.store = localStore;
                RuntimeConfig config = service.runtimeConfig();
                ServiceHost host = service.host;
                // Throws if the service has no host, which stops start-up before the runtime
                // config receives it.
                Preconditions.checkNotNull(host);
                config.host = host;
                UploadPrefs prefs = new UploadPrefs(service);
                prefs.initialize();
                service.prefs = prefs;
                EventProcessor processor = new EventProcessor(service);
                processor.initialize();
                service.processor = processor;
                Connector connector = new Connector(service, 1);
                connector.initialize();
                service.connector = connector;
                UploadScheduler uploadScheduler = new UploadScheduler(service);
                uploadScheduler.initialize();
                service.uploadScheduler = uploadScheduler;
                service.trigger = new UploadTrigger(service);
                // A mismatch between expected and initialized component counts is only logged;
                // start-up still goes on and the service is marked initialized.
                if (service.componentCount != service.initializedCount) {
                    Logger logger = service.logger();
                    Integer integer = service.componentCount;
                    Integer integer2 = service.initializedCount;
                    logger.error.log("Not all upload components initialized", integer, integer2);
                }
                service.initialized = true;
                service.scheduler().verifyThread();
                LocalStore store = service.store;
                UploadService.checkInitialized(store);
                store.prepare();
                // The start time is recorded only the first time, while the stored value is still
                // 0, so later starts keep the original value.
                if (service.prefs.startTime.get() == 0L) {
                    LongPref startTime = service.prefs.startTime;
                    startTime.set(System.currentTimeMillis());
                }
                service.runUpload();
                return;
            }
            case 3:
                ((WorkItem) this.target).perform();
                return;
            case 4: {
                // The listener is read and invoked while holding the notifier's lock; a null
                // listener means nothing to notify.
                CanceledNotifier notifier = (CanceledNotifier) this.target;
                synchronized (notifier.lock) {
                    OnCanceledListener listener = (OnCanceledListener) notifier.listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                return;
            }
            case 5:
                // The frame decoder is reached through the holder's target field.
                FrameDecoder.handle((FrameDecoder) ((UiSettingsHolder) this.target).target);
                return;
            case 6: {
                FocusController controller = ((FocusTask) this.target).controller;
                // The in-progress flag is cleared first, so the focus rescheduled on the next line
                // can start a new cycle.
                controller.focusing = false;
                controller.scheduleFocus();
                return;
            }
            case 7: {
                DeferredCall call = (DeferredCall) this.target;
                CameraController cameraController = ((CameraSession) call.owner).cameraController;
                UiSettingsHolder uiSettingsHolder = (UiSettingsHolder) call.argument;
                Camera camera = cameraController.camera;
                // Frames are requested only from an open camera with preview running; otherwise
                // the request is dropped.
                if (camera != null && cameraController.previewing) {
                    PreviewFrameCallback previewCallback = cameraController.previewCallback;
                    previewCallback.callback = uiSettingsHolder;
                    // A one-shot callback receives only the next preview frame, so each request
                    // sets up the holder for exactly one frame.
                    camera.setOneShotPreviewCallback(previewCallback);
                }
                return;
            }
            case 8:
                ((TaskCompletionSource) this.target).setException(new IOException("TIMEOUT"));
                return;
            case 9:
                // Matches views through the matcher's accessor; failures go to the crash handler.
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        CodelessMatcher.access$matchViews((CodelessMatcher) this.target);
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 10:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.INSTANCE;
                        // Starts a session stamped with the event's timestamp when none exists, so
                        // the deactivation below always has a session to log against.
                        if (ActivityLifecycleTracker.access$getCurrentSession$p(activityLifecycleTracker) == null) {
                            Long value = Long.valueOf(((SessionEvent) this.target).timestamp);
                            ActivityLifecycleTracker.access$setCurrentSession$p(activityLifecycleTracker,
                                    new SessionInfo(value, null, null, 4, null));
                        }
                        // Only when no activity is in the foreground is the app logged as
                        // deactivated, the saved session removed from disk and the in-memory
                        // session dropped.
                        if (ActivityLifecycleTracker.access$getForegroundActivityCount$p(activityLifecycleTracker).get() <= 0) {
                            SessionLogger.logDeactivateApp((String) ((SessionEvent) this.target).activityName,
                                    ActivityLifecycleTracker.access$getCurrentSession$p(activityLifecycleTracker),
                                    ActivityLifecycleTracker.access$getAppId$p(activityLifecycleTracker));
                            SessionInfo.Companion.clearSavedSessionFromDisk();
                            ActivityLifecycleTracker.access$setCurrentSession$p(activityLifecycleTracker, null);
                        }
                        // The pending future is cleared under its lock in every non-failing path,
                        // so the tracker no longer regards this task as scheduled.
                        synchronized (ActivityLifecycleTracker.access$getCurrentFutureLock$p(activityLifecycleTracker)) {
                            ActivityLifecycleTracker.access$setCurrentFuture$p(activityLifecycleTracker, null);
                        }
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 11:
                cancelScheduled();
                return;
            case 12:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        // Cancels the fallback dialog through its accessor, inside the crash
                        // guard.
                        FacebookWebFallbackDialog.access$cancel$s1906818296((FacebookWebFallbackDialog) this.target);
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 13:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ((FetchedAppGateKeepersManager.Callback) this.target).onCompleted();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 14:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target).onError();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 15:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        // Deletes each file in turn, ignoring delete results; a throwable stops
                        // the loop and later files are left in place.
                        for (File file : (File[]) this.target) {
                            file.delete();
                        }
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 16:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ((FileLruCache) this.target).trim();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 17:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ImageDownloader.INSTANCE.download((ImageDownloader.RequestKey) this.target);
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 18:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) this.target;
                        // Runs one poll step of the device-auth dialog.
                        deviceAuthDialog.poll();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 19:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ToolTipPopup toolTipPopup = (ToolTipPopup) this.target;
                        toolTipPopup.dismiss();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 20:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ((DeviceShareDialogFragment) this.target).dialog.dismiss();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 21:
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ProgressCounter item = (ProgressCounter) this.target;
                        // Advances the counter by exactly one through setCount rather than writing
                        // the field directly.
                        item.setCount(item.count + 1);
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this);
                    }
                }
                return;
            case 22: {
                AsyncHttpRequest request = (AsyncHttpRequest) this.target;
                // Order: the cancelled flag is set, then the underlying request is aborted, then
                // the cancel notification goes out.
                request.isCancelled.set(true);
                request.request.abort();
                request.sendCancelNotification();
                return;
            }
            case 23: {
                NotificationCleaner cleaner = (NotificationCleaner) this.target;
                Context context = cleaner.context;
                // getAndSet on a shared flag lets only the first caller cancel the notification;
                // later runs do nothing, even if that first attempt hit a SecurityException.
                if (!ServiceUtil.notificationsCancelled.getAndSet(true)) {
                    try {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                        }
                    } catch (SecurityException securityException) {
                    }
                }
                return;
            }
            case 24: {
                ClientConnection connection = (ClientConnection) this.target;
                connection.connect();
                return;
            }
            case 25: {
                Client client = ((ClientConnection) ((UiSettingsHolder) this.target).target).client;
                // The disconnect reason names the client's runtime class, followed by the
                // signed-out message.
                final String s = client.getClass().getName().concat(" disconnecting because it was signed out.");
                client.disconnect(s);
                return;
            }
            case 26:
                ((ConnectionFailureNotifier) this.target).listener.onFailure(new ConnectionResult(4));
                return;
            case 27: {
                BillingConnection connection = (BillingConnection) this.target;
                // The client is reset, state 0 and service cleared, before the failure is logged
                // and setup is finished with the same outcome.
                connection.client.state = 0;
                connection.client.service = null;
                FileCallback fileCallback = connection.client.logger;
                BillingOutcome outcome = BillingOutcomes.setupFailed;
                fileCallback.reportFailure(LogEvents.create(24, 6, outcome));
                connection.finishSetup(outcome);
                return;
            }
            case 28: {
                AnalyticsClient analyticsClient = (DefaultAnalyticsClient) this.target;
                final JSONObject jSONObject2;
                final String sessionId;
                try {
                    // Builds the event skeleton with a fresh random UUID and the current time in
                    // the client's timestamp format; a JSONException in either try block ends the
                    // case without sending.
                    jSONObject2 = new JSONObject().put("eventName", "ddnaForgetMe").put("eventTimestamp", AnalyticsClient.timestampFormat.format(new Date())).put("eventUUID", UUID.randomUUID().toString());
                    sessionId = analyticsClient.sessionId;
                } catch (JSONException jSONException) {
                    return;
                }
                UiSettingsHolder uiSettingsHolder2 = analyticsClient.preferences;
                try {
                    // The user and advertising IDs come from shared preferences and default to
                    // null. With org.json, putting a null value removes the key, so a missing ID
                    // leaves that key out of the payload.
                    jSONObject = jSONObject2.put("sessionID", sessionId).put("userID", ((SharedPreferences) uiSettingsHolder2.target).getString("user_id", null)).put("eventParams", new JSONObject().put("platform", analyticsClient.platform).put("sdkVersion", "Android SDK v" + "2.5.2").put("ddnaAdvertisingId", ((SharedPreferences) uiSettingsHolder2.target).getString("advertising_id", null)));
                } catch (JSONException jSONException) {
                    return;
                }
                // The holder passed to the sender wraps this runnable with kind 24.
                UiSettingsHolder settingsHolder = new UiSettingsHolder(24, this);
                analyticsClient.eventSender.send(jSONObject, settingsHolder);
                return;
            }
            default: {
                int n1 = EventUploader.logLevel;
                UploadSettings settings = AnalyticsClient.getInstance().settings;
                int n2 = settings.collectStatus;
                // Upload goes ahead only when both the collect and upload statuses are 2 or 4;
                // otherwise the case returns without reading the store.
                if (n2 == 4 || n2 == 2) {
                    n2 = settings.uploadStatus;
                    if (n2 == 4 || n2 == 2) {
                        EventStore store = ((EventUploader) this.target).store;
                        EventIterator list;
                        // The iterator is built from the store's entries and events while holding
                        // the store's lock; iteration then runs outside the lock.
                        synchronized (store) {
                            list = new EventIterator(store.entries, store.events);
                        }
                        // The clear scope starts as ALL and is narrowed on each problem, and the
                        // finally block always clears the listed events with whatever scope it
                        // holds at that point.
                        AtomicReference<ClearScope> reference = new AtomicReference<>(ClearScope.ALL);
                        try {
                            // An empty store means there is nothing to clear.
                            if (!list.hasNext()) {
                                reference.set(ClearScope.NONE);
                            }
                            StringBuilder stringBuilder = new StringBuilder("{\"eventList\":[");
                            while (list.hasNext()) {
                                StoredEvent storedEvent = (StoredEvent) list.next();
                                // An invalid handle stops the scan and limits clearing to the
                                // events up to the current one.
                                if (!storedEvent.handle.isValid()) {
                                    int n3 = EventUploader.logLevel;
                                    reference.set(ClearScope.UP_TO_CURRENT);
                                    break;
                                }
                                String s = storedEvent.read();
                                // Events that read as null are skipped and not added to the list.
                                if (s != null) {
                                    stringBuilder.append(s);
                                    stringBuilder.append(',');
                                    continue;
                                }
                                int n4 = EventUploader.logLevel;
                            }
                            // Drops the trailing comma left by the loop. Two events a and b give
                            // {"eventList":[a,b, which becomes [a,b before the brackets close.
                            // With no events the builder ends in '[', so nothing is removed and
                            // the result is {"eventList":[]}.
                            if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
                                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            }
                            StringBuilder eventList = stringBuilder.append("]}");
                            try {
                                // If parsing fails, the scope becomes NONE; jSONObject keeps its
                                // earlier value and the send below still runs.
                                jSONObject = new JSONObject(eventList.toString());
                            } catch (JSONException jSONException) {
                                int n5 = EventUploader.logLevel;
                                reference.set(ClearScope.NONE);
                            }
                            int n6 = EventUploader.logLevel;
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            // The latch and the scope reference are passed into the callback. This
                            // thread then blocks on the latch, which nothing else in this method
                            // counts down.
                            RequestHandle requestHandle = ((EventUploader) this.target).sender.send(jSONObject, new FileCallback(8, reference, countDownLatch, false));
                            try {
                                // If the wait is interrupted, the scope becomes NONE and the
                                // request's future is cancelled without interrupting it, under the
                                // handle's lock.
                                countDownLatch.await();
                            } catch (InterruptedException interruptedException) {
                                int n7 = EventUploader.logLevel;
                                reference.set(ClearScope.NONE);
                                synchronized (requestHandle) {
                                    requestHandle.future.cancel(false);
                                }
                            }
                        } finally {
                            int n8 = EventUploader.logLevel;
                            // Runs on every exit from the try block, including exceptions, so the
                            // iterator is always cleared with the final scope.
                            list.clear(reference.get());
                        }
                    }
                }
                return;
            }
        }
    }
}
