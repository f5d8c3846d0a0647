/*
 * Delivers Firebase messages directly to HerbstFirebaseMessagingService and checks which popups
 * appear and when. push builds a RemoteMessage from key/value pairs and hands it to
 * onMessageReceived on a newly created service; open lists the text of the dialogs still showing.
 * The tests cover a message over a running Home screen, messages missing a title or body, a
 * message that arrives on the Registration page and is shown only after registering, and one that
 * arrives before any screen exists.
 */
package com.gardedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.gardedex.activity.MainActivity;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.RegistrationFragment;
import com.gardedex.service.HerbstFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 19: a push message shows its popup over the current screen, or after registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** Delivers a message to the app's messaging service: data keys and values ("gcm.n.*": a notification). */
    static void push(String... kv) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("gardedex");
        // Pairs are read two at a time, so kv must have an even length; the gcm.n. keys are the
        // notification fields the tests put in.
        for (int i = 0; i < kv.length; i += 2) b.addData(kv[i], kv[i + 1]);
        // A new service is created for each message, so no service object is shared between
        // pushes.
        Robolectric.buildService(HerbstFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
    }

    /** The texts of the open dialogs, oldest first. */
    static List<String> open() {
        List<String> l = new ArrayList<>();
        // getShownDialogs keeps dialogs that were later closed, so only those still showing are
        // listed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) l.add(App.texts(d.getWindow().getDecorView()));
        return l;
    }

    @Test
    public void pushShowsItsPopupOverTheCurrentScreen() {
        // System.out is captured only while the app starts and is restored in finally even if
        // start throws; the start must print the messaging token after fb_tok.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        App app;
        try {
            app = App.start(App.PLAYER_PHONE);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("fb_tok " + FirebaseMessaging.getInstance().getToken().getResult()));

        push("Title", "Double points", "Body", "This weekend only.");
        app.settle();
        // The popup reads as title, body and its OK button.
        assertEquals("Double points | This weekend only. | OK", TTPopupTest.dialogText());
        TTPopupTest.ok();
        app.settle();
        assertNull(App.dialog());
    }

    /** Title and body are both needed; a data message is not read for notification fields. */
    @Test
    public void messageWithoutTitleOrBodyIsDropped() {
        App app = App.start(App.PLAYER_PHONE);
        // Counting the shown dialogs before the three pushes lets the test check that none of them
        // added one.
        int shown = ShadowDialog.getShownDialogs().size();
        push("Title", "Only a title");
        // This message has both notification fields but also data keys, and it is still dropped:
        // with data present, only a data Title and Body count.
        push("Body", "data", "gcm.n.e", "1", "gcm.n.title", "Note", "gcm.n.body", "note");
        push("gcm.n.e", "1", "gcm.n.title", "No body");
        app.settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A notification with both title and body, and no data keys, shows its popup.
        push("gcm.n.e", "1", "gcm.n.title", "Store news", "gcm.n.body", "New deals are in.");
        app.settle();
        assertEquals("Store news | New deals are in. | OK", TTPopupTest.dialogText());
    }

    /** On Registration the popup waits; Home shows it after registering (with the TT popup due then). */
    @Test
    public void pushOnRegistrationIsShownAfterRegistering() {
        // null starts a device with no registered player, on the Registration page.
        App app = App.start(null);
        assertTrue(app.page() instanceof RegistrationFragment);
        push("Title", "Welcome", "Body", "Thanks for joining.");
        app.settle();
        // Pushed while Registration shows, the message is held, not displayed.
        assertTrue(open().isEmpty());

        RegistrationTest.sendCode(app, TTPopupTest.TT_TESTER, "Tess", "");
        ((EditText) app.top().findViewById(R.id.etConfirmationCode)).setText(RegistrationTest.sentCode(TTPopupTest.TT_TESTER));
        app.top().findViewById(R.id.btnVerify).performClick();
        app.settle();
        app.top().findViewById(R.id.doneButton).performClick();
        app.settle();

        assertTrue(app.page() instanceof HomeFragment);
        // After registering, Home shows the TT popup and then the held push, both open together,
        // oldest first.
        assertEquals("[Terrible's Tuesday | Two-for-one snacks today! | See Offer, Welcome | Thanks for joining. | OK]", open().toString());
    }

    /** A push that starts the process before the app's screen exists waits for Home. */
    @Test
    public void pushBeforeTheAppRunsIsShownWhenItOpens() {
        // Clearing MainActivity's static handler and contexts leaves the service with no running
        // screen, as when a push starts the process.
        MainActivity.mHandler = null;
        MainActivity.currentContext = null;
        MainActivity.context = null;
        push("Title", "Your reward is ready", "Body", "Open the app to see it.");
        // Running the main looper's queued work shows that the message is still not displayed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(open().isEmpty());

        App.start(App.PLAYER_PHONE);
        // Starting the app brings the held message up once Home is reached.
        assertTrue(open().contains("Your reward is ready | Open the app to see it. | OK"));
    }
}
