package com.gardedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.services.dynamodbv2.model.*;
import com.gardedex.activity.MainActivity;
import com.gardedex.activity.YourRewardsActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.MCFileData;
import com.gardedex.aws.dynamodb.model.UserProfile;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.other.PopupData;
import com.gardedex.other.Utils;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import sun.misc.Unsafe;

/** Job 18: the TT popup, the 00:01 Pacific refresh timer and the restart after the device was dormant. */
@RunWith(RobolectricTestRunner.class)
public class TTPopupTest {
    /**
     * The tester's phone number for App.start; the cold-start test expects the See Offer popup
     * from this login.
     */
    static final String TT_TESTER = "7025550104";

    /** Changes one key of the loaded master config, as a new config from the server would. */
    static void config(String key, Object value) throws Exception {
        MCFileData mc = DynamoDBManager.mcFileData;
        // The data is kept Base64-encoded, so the edited JSON is encoded again before it is set.
        mc.setJSONData(Base64.encodeToString(mc.getJSONObject().put(key, value).toString().getBytes(), Base64.DEFAULT));
    }

    static Field timer() throws Exception {
        // midnightTimer is static, so get and set take null; null means no timer has been set in
        // this process.
        Field f = MainActivity.class.getDeclaredField("midnightTimer");
        f.setAccessible(true);
        return f;
    }

    /** Cancels the process's midnight timer, so that the next call sets a new one. */
    @After
    public void stopTimer() throws Exception {
        // Cancelling ends the Timer's thread; without it an old task could fire during the next
        // test.
        if (timer().get(null) != null) ((Timer) timer().get(null)).cancel();
        // setMidnightTaskTimer sets a timer only once per process, so clearing the field lets the
        // next call set a new one.
        timer().set(null, null);
    }

    /** When the midnight timer runs first (java.util.Timer keeps its task private: read through Unsafe). */
    static long firstRun() throws Exception {
        // Unsafe reads java.util's private fields without setAccessible, which the module system
        // refuses on newer JDKs.
        Field uf = Unsafe.class.getDeclaredField("theUnsafe");
        uf.setAccessible(true);
        Unsafe u = (Unsafe) uf.get(null);
        Object queue = u.getObject(timer().get(null), u.objectFieldOffset(Timer.class.getDeclaredField("queue")));
        // Timer's queue is a heap starting at index 1, so [1] is the task due first.
        TimerTask task = ((TimerTask[]) u.getObject(queue, u.objectFieldOffset(queue.getClass().getDeclaredField("queue"))))[1];
        // For a fixed-delay task not yet run, scheduledExecutionTime is the first run minus one
        // delay: a first run at 00:01 on 10 March reads as 00:01 on 9 March.
        return task.scheduledExecutionTime() + 86_400_000L; // repeats with a fixed delay of one day
    }

    /**
     * US clock changes happen at 02:00, so an 00:01 always maps to exactly one instant.
     */
    static ZonedDateTime pt(String localDateTime) {
        return ZonedDateTime.of(LocalDateTime.parse(localDateTime), ZoneId.of("America/Los_Angeles"));
    }

    static long ms(String localDateTime) { return pt(localDateTime).toEpochSecond() * 1000; }

    static String dialogText() { return App.dialog() == null ? null : App.texts(App.dialog().getWindow().getDecorView()); }

    static void ok() { ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); }

    @Test
    public void coldStartPopupSeeOfferAndTheMidnightRefresh() throws Exception {
        App app = App.start(TT_TESTER);
        assertTrue(app.page() instanceof HomeFragment);
        assertEquals("Terrible's Tuesday | Two-for-one snacks today! | See Offer", dialogText());
        // set at login for the next 00:01 in Pacific time
        assertEquals(ms(LocalDate.parse(DynamoDBManager.lastAppStartPST.substring(0, 10)).plusDays(1) + "T00:01"), firstRun());

        ok();
        app.settle();
        assertTrue(app.top() instanceof YourRewardsActivity);
        assertEquals("TT_POPUP", app.top().getIntent().getStringExtra("featureResults"));

        // 00:01 comes: the data is read again, Status shows the new points and the popup comes
        // again, with the config's extra text
        midnightComesWithPoints(4200);
        // The task runs on the Timer's thread and posts to the paused main looper, so the popup
        // can only be awaited.
        awaitMidnightPopup(4200);
        ok();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.dialog()); // OK only closes it

        // 00:01 comes while the app is in the background: the task waits until the app is in front again
        app.background();
        midnightComesWithPoints(4300);
        // Gives the timer thread time to run; the popup must still not show while in the
        // background.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.dialog());
        app.foreground();
        awaitMidnightPopup(4300);
    }

    /** The player's store points change on the server; the timer is set again from yesterday, so 00:01 is due at once. */
    private void midnightComesWithPoints(int points) throws Exception {
        DynamoDBManager.ddb.updateItem(new UpdateItemRequest("Herbst_UCounters",
                Collections.singletonMap("UUID", new AttributeValue("00000000-0000-4000-8000-000000000104")),
                Collections.singletonMap("StorePoints", new AttributeValueUpdate(new AttributeValue().withN(String.valueOf(points)), AttributeAction.PUT))));
        // The timer is set only once per process, so the old one is cleared first.
        stopTimer();
        // From yesterday the next 00:01 is today's, already past, and a Timer runs a past task at
        // once.
        MainActivity.setMidnightTaskTimer(ZonedDateTime.now(ZoneId.of("America/Los_Angeles")).minusDays(1));
    }

    private static void awaitMidnightPopup(int points) throws Exception {
        // Idles the main looper every 50 ms, because the paused looper runs nothing posted by
        // itself; gives up after 30 s.
        for (long end = System.currentTimeMillis() + 30_000; App.dialog() == null; Thread.sleep(50)) {
            assertTrue("the midnight task did not finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Terrible's Tuesday | Two-for-one snacks today!See your rewards for details. | OK", dialogText());
        assertEquals(Utils.shortFormat((double) points), ((TextView) MainActivity.getInstance().findViewById(R.id.tvPointCount)).getText().toString());
    }

    /** Back after more than the config's dormant time: the app restarts from the launcher (also before any login). */
    @Test
    public void dormantDeviceRestartsFromTheLauncher() throws Exception {
        App app = App.start(null); // on Registration: no login yet, so no midnight timer
        // ExitTrap.run gives null when nothing exits the process, else the exit status.
        assertNull(ExitTrap.run(() -> app.background().foreground())); // the seeded 3600 s have not passed
        config("DeviceDormantDetectTimeSecs", 0); // 0 turns the check off
        app.background();
        // More than the 1 s set below; with 0 even this must not restart.
        Thread.sleep(1100);
        assertNull(ExitTrap.run(app::foreground));

        config("DeviceDormantDetectTimeSecs", 1);
        app.background();
        Thread.sleep(1100);
        assertEquals(Integer.valueOf(0), ExitTrap.run(app::foreground));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart drop the old back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void midnightTimerFirstRunsAt0001PacificOfTheNextDay() throws Exception {
        // This test calls no App.start, so the time-zone data is loaded here before ZoneId.of.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication());
        // From 23:59:59 the first run is 62 seconds later, at 00:01 on the day clocks go forward
        // (10 March 2030).
        MainActivity.setMidnightTaskTimer(pt("2030-03-09T23:59:59"));
        assertEquals(ms("2030-03-10T00:01"), firstRun()); // the day clocks go forward
        MainActivity.setMidnightTaskTimer(pt("2030-05-01T12:00"));
        assertEquals(ms("2030-03-10T00:01"), firstRun()); // set once per process
        stopTimer();
        MainActivity.setMidnightTaskTimer(pt("2030-11-02T12:30"));
        assertEquals(ms("2030-11-03T00:01"), firstRun()); // the day clocks go back
    }

    static String tt(String today, String overrideDate) {
        // The date part of lastAppStartPST serves as today.
        DynamoDBManager.lastAppStartPST = today + "T10:00:00.000";
        DynamoDBManager.userProfile.setTTTestOverrideDate(overrideDate);
        DynamoDBManager.TTEventControl();
        return DynamoDBManager.TTPopupData == null ? null : DynamoDBManager.TTPopupData.title;
    }

    /** Which TT event applies on a date, and when its popup is due. */
    @Test
    public void ttEventForADateAndWhenThePopupIsDue() throws Exception {
        App.start(App.PLAYER_PHONE);
        config("Terrible'sTuesday", new JSONObject("{'TT-a': {eventDate: '2030-01-01', title: 'A', message: 'a'},"
                + "'TT-b': {eventDate: '2030-01-08', title: 'B', message: 'b'}, 'TT-TEST': {eventDate: '2030-01-15', title: 'T', message: 't'},"
                + "'TT-c': {eventDate: '2030-01-22', title: 'C', message: 'c'}}"));
        UserProfile p = DynamoDBManager.userProfile;
        // A date before every event, so none counts as processed.
        p.setTTLastProcDate("2029-12-25");
        assertEquals("B", tt("2030-01-08", ""));           // today's event
        assertNull(tt("2030-01-10", ""));                   // no event today
        // With the override set, event A applies even on event B's date.
        assertEquals("A", tt("2030-01-08", "2030-01-01")); // the test-override date stands for today
        assertNull(tt("2030-01-15", ""));                   // TEST events only for testers
        p.setTTTester(true);
        assertEquals("T", tt("2030-01-15", ""));
        p.setTTLastProcDate("2030-01-22");
        assertNull(tt("2030-01-22", ""));                   // already processed
        p.setTTLastProcDate("2029-12-25");
        config("HSEUdir_TTEventProc", "missing");          // the server does not mark the event:
        assertNull(tt("2030-01-22", ""));                   // no popup, unless on the test-override date
        assertEquals("C", tt("2030-01-22", "2030-01-22"));

        // TTDisable: neither the event control nor the popup control does anything
        config("TTDisable", 1);
        // Set by hand: with TTDisable the event control keeps it unchanged, so tt still returns
        // it.
        DynamoDBManager.TTPopupData = new PopupData("Deal", "Today only.");
        assertEquals("Deal", tt("2030-01-08", ""));
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity.TTPopupControl(true);
        // No dialog was shown.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
