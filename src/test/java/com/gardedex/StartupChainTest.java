/*
 * Robolectric tests that start the app for a phone number and check what start-up leaves behind:
 * DynamoDB rows read through the shared mapper, the first dialog's text, player events, and the
 * request log the test server returns at /__requests. Each test calls App.start once and keeps the
 * result in the app field, which the @After method closes. Tests that change the reported version
 * call appVersion before App.start. Exits are caught with ExitTrap.run around a button click and a
 * settle.
 */
package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.gardedex.activity.ProfileDataActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Phone;
import com.gardedex.aws.dynamodb.model.PlayerEvent;
import com.gardedex.aws.dynamodb.model.UserCounter;
import com.gardedex.aws.dynamodb.model.UserProfile;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: get.mc -> login -> disclaimer -> game set-up -> profile check, through HerbstService and its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {
    /**
     * The first two tests start with this number; after start, its Phone row gives the player ID
     * whose profile, counter and events they read.
     */
    private static final String NEW_PHONE = "7025550199";
    /**
     * Set by each test. It stays null if App.start throws, which is why close checks it.
     */
    private App app;

    @After
    public void close() { if (app != null) app.close(); }

    /**
     * Joins the texts of the dialog's whole decor view, so a check can match words in the title,
     * the message or a button.
     */
    private static String text(AlertDialog d) { return App.texts(d.getWindow().getDecorView()); }

    /**
     * Loads by hash key through the static mapper shared with the app under test.
     */
    private static UserProfile profile(String id) { return DynamoDBManager.mapper.load(UserProfile.class, id); }

    /**
     * Queries every PlayerEvent row whose hash key is this player UUID; the tests read get(0), the
     * first row the query returns.
     */
    private static List<PlayerEvent> events(String id) {
        PlayerEvent key = new PlayerEvent();
        key.setPlayerUUID(id);
        return DynamoDBManager.mapper.query(PlayerEvent.class, new DynamoDBQueryExpression<PlayerEvent>().withHashKeyValues(key));
    }

    /** The app reports itself as another version to the config (the seed locks out 0.9, has no 2.0). */
    private static void appVersion(String v) {
        // Robolectric's mutable package info changes the versionName that PackageManager reports
        // for this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = v;
    }

    @Test
    public void newPhoneCreatesItsRowsAgreesAndIsAskedForProfileData() {
        app = App.start(NEW_PHONE);
        Phone phone = DynamoDBManager.mapper.load(Phone.class, NEW_PHONE);
        String id = phone.getPlayerID();
        assertEquals(NEW_PHONE, profile(id).getPlayerPhoneID());
        // The delta of 0 demands exactly 2,500,000 credits.
        assertEquals(2500000.0, DynamoDBManager.mapper.load(UserCounter.class, id).getCredits(), 0);
        assertTrue(App.serverCall("GET", "/__requests").contains("\"lambda\"")); // the VIP e-mail
        AlertDialog d = (AlertDialog) App.dialog();
        assertTrue(text(d), text(d).contains("I Agree"));
        // The positive button accepts; settle lets the profile write and the event row land before
        // the reads below.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("Accepted", profile(id).getDisclaimer());
        assertEquals("Disclaimer Accepted", events(id).get(0).getEventDetail());
        // a new profile has neither birthday nor zip code
        assertTrue(app.top() instanceof ProfileDataActivity);
    }

    @Test
    public void exitingTheDisclaimerSavesRejectedAndEndsTheApp() {
        app = App.start(NEW_PHONE);
        AlertDialog d = (AlertDialog) App.dialog();
        // The negative button ends the app, and ExitTrap.run must yield 0 for the click plus
        // settle.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> {
            d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.settle();
        }));
        // Reads the ID from the static Phone, since this test never loads the Phone row itself.
        assertEquals("Rejected", profile(DynamoDBManager.phone.getPlayerID()).getDisclaimer());
        assertTrue(app.top().isFinishing());
    }

    @Test
    public void disabledAccountIsLoggedAndStopped() {
        app = App.start("7025550102");
        AlertDialog d = (AlertDialog) App.dialog();
        assertTrue(text(d), text(d).startsWith("Account Disabled"));
        // 000000000102 is the last group of the player UUID queried next.
        assertTrue(text(d), text(d).contains("ID: 000000000102"));
        PlayerEvent e = events("00000000-0000-4000-8000-000000000102").get(0);
        assertEquals("ACCOUNT", e.getEventType());
        assertTrue(e.getEventDetail(), e.getEventDetail().endsWith("fraud review"));
        // No authentication request in the log shows that start stopped before login.
        assertFalse(App.serverCall("GET", "/__requests").contains("authentication"));
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> {
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.settle();
        }));
    }

    @Test
    public void lockedVersionMustUpdate() {
        appVersion("0.9");
        app = App.start(App.PLAYER_PHONE);
        AlertDialog d = (AlertDialog) App.dialog();
        assertTrue(text(d), text(d).startsWith("APP UPDATE REQUIRED!"));
        assertFalse(App.serverCall("GET", "/__requests").contains("authentication")); // no login
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> {
            d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.settle();
        }));
        // After the negative click, the next activity started is expected to be the store page for
        // this package.
        Intent store = shadowOf(app.top()).getNextStartedActivity();
        assertEquals("market://details?id=com.gardedex", store.getDataString());
    }

    @Test
    public void versionWithoutConfigIsFatal() {
        appVersion("2.0");
        app = App.start(App.PLAYER_PHONE);
        AlertDialog d = (AlertDialog) App.dialog();
        // Only the error text is checked; no button is pressed.
        assertTrue(text(d), text(d).contains("E:mc.no.fil"));
    }
}
