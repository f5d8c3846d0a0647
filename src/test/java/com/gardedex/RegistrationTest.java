/*
 * Drives registration of a new device through the Registration page, the code-verification screen
 * and the registered screen to Home, reading sent codes back from the server's request log. Each
 * test starts from App.start(null). sendCode fills the form, presses Send Code and waits while the
 * progress indicator is busy, because the code is sent off the main thread; verify types a code
 * and presses Verify. The tests check the saved preferences, drawer locking, the dialogs for a
 * refused e-mail, a wrong or stale code and a missing network, and that going back leaves no phone
 * number saved.
 */
package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gardedex.activity.MainActivity;
import com.gardedex.activity.RegisteredActivity;
import com.gardedex.activity.VerifyActivity;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.RegistrationFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: registration of a new device (Registration page, VerifyActivity, RegisteredActivity, login). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private App app;

    @Before
    public void newDevice() {
        // Every test starts on a device with no registered player.
        app = App.start(null);
    }

    /** Fills the page and presses Send Code; the code goes out off the main thread. */
    static Activity sendCode(App app, String phone, String nickname, String email) {
        Activity a = app.top();
        ((EditText) a.findViewById(R.id.etRegPhone)).setText(phone);
        ((EditText) a.findViewById(R.id.etRegNickname)).setText(nickname);
        ((EditText) a.findViewById(R.id.etRegEmail)).setText(email);
        a.findViewById(R.id.btnRegSendCode).performClick();
        app.settle();
        // Settles up to 40 more times while the progress indicator is busy, so the activity
        // returned is where the send ended: VerifyActivity on success, MainActivity when a dialog
        // reported an error.
        for (int i = 0; i < 40 && MainActivity.isProgressIndicatorBusy(); i++) app.settle();
        return app.top();
    }

    /** The newest code that the server stand-in's Lambda texted to phone (10 digits): what the player reads. */
    static String sentCode(String phone) {
        String code = null;
        // Walks the whole request log in order and keeps the last passcode sent to phone, so a
        // later send replaces an earlier code; the result is null when none was sent.
        for (JsonElement r : JsonParser.parseString(App.serverCall("GET", "/__requests")).getAsJsonArray()) {
            JsonObject o = r.getAsJsonObject();
            // phone must be the bare-digit form the app sends, not the formatted text typed into
            // the form.
            if (o.has("lambda") && o.get("lambda").getAsString().equals("sendPasscode")
                    && o.getAsJsonObject("body").get("phoneNumber").getAsString().equals(phone))
                code = o.getAsJsonObject("body").get("passcode").getAsString();
        }
        return code;
    }

    private void verify(String code) {
        ((EditText) app.top().findViewById(R.id.etConfirmationCode)).setText(code);
        app.top().findViewById(R.id.btnVerify).performClick();
        app.settle();
    }

    @Test
    public void newPlayerRegistersAndReachesHome() {
        DrawerLayout drawer = app.top().findViewById(R.id.drawerLayout);
        assertTrue(app.page() instanceof RegistrationFragment);
        // Before registration the side drawer is locked closed; once Home is reached it is
        // unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        // The number is typed with punctuation and the nickname with spaces around it; the
        // preferences checks below expect both stripped.
        Activity verify = sendCode(app, "(702) 555-0101", " Dana ", "dana@gardedex.com");
        assertTrue(verify instanceof VerifyActivity);
        verify(sentCode("7025550101"));
        assertTrue(app.top() instanceof RegisteredActivity);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("7025550101", p.getString("phoneNumber", ""));
        assertEquals("Dana", p.getString("nickname", ""));
        assertEquals("dana@gardedex.com", p.getString("VIPEmail", ""));
        app.top().findViewById(R.id.doneButton).performClick();
        app.settle();
        // The new-rewards tooltip covers Home until it is closed.
        app.top().findViewById(R.id.btnNewRewardsDialogClose).performClick(); // the new-rewards tooltip
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(app.page() instanceof HomeFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    /**
     * Verify is enabled only with a code typed; a wrong code gets its dialog; back gives a new code
     * and only the newest is accepted; without a network no code goes out.
     */
    @Test
    public void verifyRules() {
        // This e-mail is refused with a valid-e-mail dialog and the page stays; the next send
        // leaves the e-mail empty, and that send goes through.
        assertTrue(sendCode(app, "7025550199", "Kim", "kim@mail") instanceof MainActivity);
        assertTrue(app.screen(), app.screen().contains("valid e-mail"));
        App.dialog().dismiss();
        Activity verify = sendCode(app, "7025550199", "Kim", "");
        String code = sentCode("7025550199");
        // Verify's enabled state follows whether the code box is empty.
        assertFalse(verify.findViewById(R.id.btnVerify).isEnabled());
        ((EditText) verify.findViewById(R.id.etConfirmationCode)).setText("1");
        assertTrue(verify.findViewById(R.id.btnVerify).isEnabled());
        ((EditText) verify.findViewById(R.id.etConfirmationCode)).setText("");
        assertFalse(verify.findViewById(R.id.btnVerify).isEnabled());

        // The wrong code is picked so it always differs from the real one.
        verify(code.equals("000000") ? "000001" : "000000");
        assertTrue(app.screen().contains("Code Incorrect"));
        assertTrue(app.top() instanceof VerifyActivity);
        App.dialog().dismiss();

        // Back from the verify screen returns to Registration with no phone number saved.
        verify.findViewById(R.id.btnBack).performClick();
        app.settle();
        assertTrue(app.page() instanceof RegistrationFragment);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("phoneNumber", ""));
        // Back on Registration asks to confirm leaving the app.
        app.top().onBackPressed();
        assertTrue(app.screen().contains("Are you sure you want to exit?"));
        App.dialog().dismiss();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network the send stops with a Network Error dialog, and the newest logged
        // code is unchanged.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(sendCode(app, "7025550199", "Kim", "") instanceof MainActivity);
        assertTrue(app.screen(), app.screen().contains("Network Error"));
        assertEquals(code, sentCode("7025550199"));
        App.dialog().dismiss();
        // The saved network info is put back so the next send can go out.
        shadowOf(cm).setActiveNetworkInfo(net);

        verify = sendCode(app, "7025550199", "Kim", "");
        String newest = sentCode("7025550199");
        // A new send issues a different code; the older code is then refused and only the newest
        // registers.
        assertNotEquals(code, newest);
        verify(code);
        assertTrue(app.screen().contains("Code Incorrect"));
        App.dialog().dismiss();
        verify(newest);
        assertTrue(app.top() instanceof RegisteredActivity);
    }
}
