package com.gardedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays Android's part for the app under Robolectric, and no more: launches the launcher activity
 * from the merged manifest, idles the main looper, runs each service the app starts, launches the
 * activities it starts (results go back to the one below), and stops when the app waits for the
 * user. Then it tells what the screen shows.
 */
public final class App {
    public static final String PLAYER_PHONE = "7025550101";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * stack and stackIntents run in parallel: the same index is the same screen, and both are
     * pushed and popped together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> stackIntents = new ArrayList<>();

    /** A device on which phone (null: nobody) has registered before; the app is then launched. */
    public static App start(String phone) {
        App a = new App();
        // a start is a new process: after an earlier start in this JVM, the config is the default one
        // again until get.mc answers (the dormancy check must not measure from the earlier run)
        if (com.gardedex.activity.MainActivity.getInstance() != null)
            com.gardedex.aws.dynamodb.DynamoDBManager.mcFileData = new com.gardedex.aws.dynamodb.model.MCFileData();
        // and it opens this device's preferences, not the ones the earlier start kept
        try {
            java.lang.reflect.Field f = com.gardedex.other.LocalDataManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // commit, not apply, so the number is written before the app first reads it.
        if (phone != null)
            PreferenceManager.getDefaultSharedPreferences(a.app).edit().putString("phoneNumber", phone).commit();
        // Clears the server's data and request log before the app's first request, so counts and
        // entries from an earlier start do not carry over.
        serverCall("POST", "/__reset");
        // Before the launch, as Android creates providers before the first activity.
        a.installProviders();
        a.launch(a.app.getPackageManager().getLaunchIntentForPackage(a.app.getPackageName()));
        a.settle();
        return a;
    }

    /** Android creates the manifest's content providers before the first activity. */
    @SuppressWarnings("unchecked")
    private void installProviders() {
        try {
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(p.name), p.authority);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            ComponentName c = intent.getComponent();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
            // The screen below is paused and stopped before the new one sets up; finishTop
            // restarts and resumes it.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent));
            stackIntents.add(intent);
            // setup takes the activity through create to resume and makes it visible.
            stack.get(stack.size() - 1).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what Android would run until the app waits for the user. */
    public App settle() {
        // 60 s of wall time at most. It stops once 400 ms pass with no step doing anything,
        // polling every 20 ms so work on other threads can post back to the main looper.
        long end = System.currentTimeMillis() + 60_000, quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean busy = step();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 400) break;
            else sleep(20);
        }
        return this;
    }

    private long timerTime; // looper time run by timers alone since anything else happened

    private boolean step() {
        boolean busy = false;
        long timed = 0;
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        if (!main.isIdle()) { main.idle(); busy = true; }
        // Zero means nothing is scheduled. Otherwise next is the wait from now in uptime: a task
        // due at 12,300 ms with uptime 12,000 gives 300 ms.
        Duration next = main.getNextScheduledTaskTime().isZero() ? null
                : main.getNextScheduledTaskTime().minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis()));
        // Only tasks due within 5 s are reached by advancing the clock, and an overdue one runs
        // now. timed is at least 1, so a zero wait still counts as timer work.
        if (next != null && next.toMillis() <= 5000) { main.idleFor(next.isNegative() ? Duration.ZERO : next); timed = Math.max(next.toMillis(), 1); }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) { // another app's service (bound, e.g. the store's billing) is not ours to run
            if (app.getPackageName().equals(service.getComponent().getPackageName())) runService(service);
            busy = true;
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            // An implicit intent is resolved first. Another app's activity, such as a browser, is
            // dropped but still counts as activity.
            if (started.getComponent() == null) started.setComponent(started.resolveActivity(app.getPackageManager()));
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) launch(started);
            busy = true;
        }
        // A top screen that finished itself is popped, and its result goes to the one below.
        if (!stack.isEmpty() && top().isFinishing()) { finishTop(); busy = true; }
        // timers alone (an endless animation) keep it busy for 10 s of looper time at most
        timerTime = busy ? 0 : timerTime + timed;
        return busy || (timed > 0 && timerTime < 10_000);
    }

    private void finishTop() {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        Intent doneIntent = stackIntents.remove(stackIntents.size() - 1);
        // Taken before destroy, so its result code and intent can be read afterwards.
        Activity child = done.get();
        done.pause().stop().destroy();
        if (stack.isEmpty()) return;
        Activity parent = top();
        // A parent that is itself finishing gets no result; a later step pops it.
        if (!parent.isFinishing())
            shadowOf(parent).receiveResult(doneIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        stack.get(stack.size() - 1).restart().resume();
    }

    /** The user closes every screen and opens the app again; the process and the server data stay. */
    public App relaunch() {
        close();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    /** The user closes every screen, the game's too (for a test's end: the process stays). */
    public void close() {
        // Each pop hands its result to the screen below and restarts it before that one is
        // finished in turn.
        while (!stack.isEmpty()) { top().finish(); finishTop(); }
    }

    /** The user leaves the app with the home key: the top screen stops. */
    public App background() {
        // No settle, so what runs while stopped stays pending until the caller settles.
        stack.get(stack.size() - 1).pause().stop();
        return this;
    }

    /** The user comes back to the app: the top screen starts again (no settle, so a restart can be seen). */
    public App foreground() {
        stack.get(stack.size() - 1).restart().resume();
        return this;
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // onCreate runs here, then one intent is handled, then onDestroy, as for a service
            // that stops after one start.
            Service s = Robolectric.buildService(cls, intent).create().get();
            if (s instanceof IntentService) {
                // onHandleIntent is protected, hence reflection. It runs on the test thread, not
                // on a worker thread.
                Method m = cls.getDeclaredMethod("onHandleIntent", Intent.class);
                m.setAccessible(true);
                m.invoke(s, intent);
            } else {
                // Flags 0 and startId 1, as for the first start.
                s.onStartCommand(intent, 0, 1);
            }
            s.onDestroy();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger down and up inside v, as buttons that react to touches read it. */
    public static void tap(View v) {
        // Both events at (1, 1), inside any view at least 2 px wide and tall, with event times of
        // 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    public Activity top() { return stack.get(stack.size() - 1).get(); }

    public Fragment page() {
        // R.id.frame is the container the app's pages go in. Any other activity has no page.
        return top() instanceof FragmentActivity
                ? ((FragmentActivity) top()).getSupportFragmentManager().findFragmentById(R.id.frame) : null;
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; once dismissed it counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    /** The visible texts under v, joined by " | ". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree, so its texts are not reported.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** What the screen shows: activity, toolbar title, page, open dialog and its text. */
    public String screen() {
        Activity a = top();
        StringBuilder sb = new StringBuilder("activity: ").append(a.getClass().getSimpleName());
        TextView title = a.findViewById(R.id.toolbarTitle);
        if (title != null) sb.append("\ntitle: ").append(title.getText());
        if (page() != null) sb.append("\npage: ").append(page().getClass().getSimpleName());
        ViewGroup frame = a.findViewById(R.id.frame);
        // Every child of frame other than the page's own view is reported as an overlay.
        for (int i = 0; frame != null && i < frame.getChildCount(); i++)
            if (page() == null || frame.getChildAt(i) != page().getView())
                sb.append("\noverlay: ").append(texts(frame.getChildAt(i)));
        Dialog d = dialog();
        if (d != null) sb.append("\ndialog: ").append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    /** Draws the top activity and any open dialog into a PNG file (needs native graphics). */
    public void screenshot(File png) throws Exception {
        View root = top().getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a zero width or height, as before the first
        // layout.
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Centres the dialog: a 1080×1920 root and a 900×600 dialog give an offset of (90,
            // 660).
            c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The backend stand-in's base URL (written by stubs/server/start.sh). */
    public static String server() {
        try {
            // The file's single line is the base URL; trim drops the trailing newline.
            return new String(Files.readAllBytes(new File(System.getProperty("standin.dir", "target/server"), "ready").toPath()), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the backend stand-in's test hooks (POST /__reset, GET /__requests). */
    public static String serverCall(String method, String path) {
        try {
            // The base URL must be https; otherwise the cast fails and becomes an AssertionError.
            HttpsURLConnection c = (HttpsURLConnection) new URL(server() + path).openConnection();
            c.setRequestMethod(method);
            try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                for (String l; (l = r.readLine()) != null; ) sb.append(l).append('\n');
                return sb.toString();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        // Restores the interrupt flag so the caller can still see it.
        try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }
}
