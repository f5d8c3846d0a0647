/*
 * Runs one background job chosen by mode, and casts the payload to the type that mode expects, so
 * a caller must pair each mode with the matching payload or the cast throws ClassCastException.
 * Mode 0 deletes image-message rows whose file has gone from disk. Mode 1 asks a refresher to
 * refresh. Mode 2 flushes the Facebook app-event queue, and mode 3 merges a Bundle into hashed
 * user data and caches it. Any other mode attaches click listeners to the clickable views of an
 * observed activity. Modes 2, 3 and the default are wrapped by CrashShieldHandler: they do nothing
 * once this object is flagged as crashing, and they hand their throwables to the shield.
 */
package app.async;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils;
import com.facebook.appevents.internal.AppEventUtility;
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import kotlin.jvm.internal.Intrinsics;
import storage.ImageMessageStore;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several background jobs, selected by mode.
 */
public final class AppEventTask implements Runnable {

    /**
     * Payload type by mode: ImageMessageStore for 0, Holder for 1, FlushReason for 2, Bundle for
     * 3, and ViewObserver for any other value.
     */
    public final Object payload;
    public final int mode;

    public AppEventTask(int mode, Object data) {
        this.mode = mode;
        this.payload = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Removes database entries whose image file no longer exists on disk
                ImageMessageStore store = (ImageMessageStore) payload;
                CacheDatabase database = (CacheDatabase) store.database;

                SQLiteDatabase db = database.getReadableDatabase();
                // No selection, grouping or ordering is given, so every row of ImageMessages is
                // scanned.
                Cursor cursor = db.query("ImageMessages", ImageMessageColumns.columns(), null, null, null, null, null);
                try {
                    while (true) {
                        if (!cursor.moveToNext()) break;
                        // valueOf throws IllegalArgumentException if the stored text is not a
                        // constant name; the catch below still closes the cursor before the
                        // exception leaves run.
                        StorageLocation location =
                                StorageLocation.valueOf(cursor.getString(cursor.getColumnIndex(ImageMessageColumns.LOCATION.columnName)));
                        String fileName = cursor.getString(cursor.getColumnIndex(ImageMessageColumns.NAME.columnName));
                        // Rows whose location has no directory are never checked or deleted.
                        if (location.hasDirectory()) {
                            File file = new File(location.getDirectory((Context) store.appContext), fileName);
                            if (!file.exists()) {
                                file.toString();
                                // The row is removed by its _id while the cursor is still open on
                                // the same table.
                                database.deleteEntry(cursor.getLong(cursor.getColumnIndex("_id")));
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Closes the cursor and rethrows, the same as try-with-resources; a failure in
                    // close is attached as suppressed so the first error is kept.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                // On the normal path the loop ends when moveToNext returns false, and the cursor
                // is closed here.
                cursor.close();
                return;
            }
            case 1: {
                // Reaches the refresher through the holder's controller, then triggers a single
                // refresh.
                Refresher workerScheduler = (Refresher) ((Holder) payload).controller.refresher;
                workerScheduler.refresh();
                return;
            }
            case 2: {
                // Once the shield has marked this object as crashing, the flush is skipped.
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        // The flush runs on whatever thread runs this task.
                        AppEventQueue.flushAndWait((FlushReason) payload);
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, this);
                    }
                }
                return;
            }
            case 3: {
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        UserDataStore store = UserDataStore.INSTANCE;
                        // Initialisation runs only while the initialized flag is false, so later
                        // runs skip initAndWait.
                        if (!UserDataStore.access$getInitialized$p(store).get()) {
                            UserDataStore.access$getTAG$p(store);
                            UserDataStore.access$initAndWait(store);
                        }
                        // The Bundle is merged before both maps are written, so each cache holds
                        // data that already includes this Bundle.
                        UserDataStore.access$updateHashUserData(store, (Bundle) payload);
                        String externalJson = Utility.mapToJsonStr(UserDataStore.access$getExternalHashedUserData$p(store));
                        // External and internal hashed data go to separate cache keys as JSON
                        // strings.
                        UserDataStore.access$writeDataIntoCache(store, "com.facebook.appevents.UserDataStore.userData", externalJson);
                        String internalJson = Utility.mapToJsonStr(UserDataStore.access$getInternalHashedUserData$p(store));
                        UserDataStore.access$writeDataIntoCache(store,
                                "com.facebook.appevents.UserDataStore.internalUserData", internalJson);
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, this);
                    }
                }
                return;
            }
            default: {
                ViewObserver observer = (ViewObserver) payload;
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        View rootView =
                                AppEventUtility.getRootView((Activity) ViewObserver.access$getActivityWeakReference$p(observer).get());
                        Activity activity = (Activity) ViewObserver.access$getActivityWeakReference$p(observer).get();
                        if (rootView != null && activity != null) {

                            List viewsToMatch = SuggestedEventViewHierarchy.getAllClickableViews(rootView);

                            Iterator viewsIterator = viewsToMatch.iterator();
                            for (; viewsIterator.hasNext(); ) {
                                View view = (View) viewsIterator.next();
                                // Views flagged as sensitive user data never get a listener.
                                if (!SensitiveUserDataUtils.isSensitiveUserData(view)) {
                                    String componentText =
                                            SuggestedEventViewHierarchy.getTextOfViewRecursively(view);
                                    // Only text of 1 to 300 characters qualifies: an empty label
                                    // or a 301-character one is passed over.
                                    if (componentText.length() <= 0 || componentText.length() > 300) {
                                    } else {
                                        ViewOnClickListener.Companion companion = ViewOnClickListener.Companion;
                                        String activityName = activity.getLocalClassName();
                                        // Throws if the local class name is null, before it is
                                        // passed on as the activity name.
                                        Intrinsics.checkNotNullExpressionValue(activityName, "activity.localClassName");
                                        companion.attachListener$facebook_core_release(view, rootView, activityName);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    } catch (Throwable th) {
                        // Reached only by Throwables that are not Exceptions, such as Errors.
                        CrashShieldHandler.handleThrowable(th, this);
                    }
                }
                return;
            }
        }
    }
}
