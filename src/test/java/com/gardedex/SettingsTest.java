/*
 * One Robolectric test of the settings page: it flips the unsubscribe switch, visits profile
 * editing and back, and follows Contact Support. It checks through attrs that the player's stored
 * record still says unsubscribed=false while Settings is open. After leaving for Home it waits for
 * the record to turn true with lastUnsubChange set to today.
 */
package com.gardedex;

import static com.gardedex.ProfileDataTest.attrs;
import static com.gardedex.ProfileDataTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.gardedex.activity.ProfileDataActivity;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The stored player record's UUID; its last group is the playerid the support link carries.
     */
    static final String UUID = "00000000-0000-4000-8000-000000000105";

    @Test
    public void unsubscribeIsSavedOnLeavingAndProfileAndSupportOpen() {
        App a = App.start("7025550105");
        // Closes the start's new-rewards tip so it does not cover the drawer.
        a.top().findViewById(R.id.btnNewRewardsDialogClose).performClick();
        ProfileDataTest.openSettings(a);
        assertTrue(a.screen(), a.page() instanceof SettingsFragment);
        View page = a.page().getView();
        SwitchCompat unsub = page.findViewById(R.id.swUnsubscribe);
        assertFalse(unsub.isChecked());
        // Only the switch changes here; the saved value is checked after Settings is left.
        unsub.performClick();
        a.settle();

        page.findViewById(R.id.btnEditProfile).performClick();
        a.settle();
        assertTrue(a.screen(), a.top() instanceof ProfileDataActivity);
        a.top().findViewById(R.id.btnBack).performClick();
        a.settle();
        // Back from the profile screen returns to the same Settings page, so page still holds its
        // views.
        assertTrue(a.screen(), a.page() instanceof SettingsFragment);

        page.findViewById(R.id.btnContactSupport).performClick();
        a.settle();
        AlertDialog d = (AlertDialog) App.dialog();
        assertEquals("Contact Support", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the click's queued work so the browser intent is started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        String link = web.getData().toString();
        assertTrue(link, link.startsWith(App.server() + "/pages/support?devicetype=Android&os=OS%20Version"));
        // The link carries device model, the UUID's last group as playerid, app title and version.
        assertTrue(link, link.contains("&devicemodel=") && link.contains("&playerid=000000000105&apptitle=") && link.contains("&versionnumber="));
        // Still false while Settings is open, and lastUnsubChange has not been written.
        assertEquals("{unsubscribed=false}", attrs(UUID, "unsubscribed", "lastUnsubChange"));

        a.top().onBackPressed();
        a.settle();
        assertTrue(a.screen(), a.page() instanceof HomeFragment);
        // The save runs after leaving, so the test polls until the record shows true.
        await(() -> attrs(UUID, "unsubscribed").contains("true"));
        assertEquals("{lastUnsubChange=today, unsubscribed=true}", attrs(UUID, "unsubscribed", "lastUnsubChange"));
    }
}
