package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gardedex.activity.MainActivity;
import com.gardedex.activity.ProfileDataActivity;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.RegistrationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 1 and 25: the launcher's first page, the no-network stop, and the display-size and font-scale lock. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private App app;

    @After
    public void close() { if (app != null) app.close(); }

    private static int drawerLock(App app) {
        // Lock mode of the left drawer.
        return ((DrawerLayout) app.top().findViewById(R.id.drawerLayout)).getDrawerLockMode(Gravity.LEFT);
    }

    @Test
    public void registeredPlayerReachesHome() {
        app = App.start(App.PLAYER_PHONE);
        assertTrue(app.page() instanceof HomeFragment);
        // Picks the text after "title: " out of the screen dump.
        assertEquals("Home", app.screen().replaceAll("(?s).*title: ([^\n]*).*", "$1"));
    }

    @Test
    public void newDeviceGetsRegistrationWithTheDrawerLocked() {
        // No phone stands for a device that was never registered.
        app = App.start(null);
        assertTrue(app.page() instanceof RegistrationFragment);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock(app));
        assertFalse(app.top().findViewById(R.id.imgHamburger).isShown());
        assertNull(App.dialog());
        // the config is loaded, but login waits for the registration
        String calls = App.serverCall("GET", "/__requests");
        assertTrue(calls.contains("GetItem"));
        assertFalse(calls.contains("/authentication"));
    }

    @Test
    public void noNetworkIsFatal() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app = App.start(App.PLAYER_PHONE);
        AlertDialog d = (AlertDialog) App.dialog();
        // The dialog's text doubles as the failure message, so a miss shows what was on screen.
        assertTrue(App.texts(d.getWindow().getDecorView()), App.texts(d.getWindow().getDecorView()).contains("E:no.net"));
        // the title gets the title's size (factor 20), the message keeps its own (factor 16)
        TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle), message = d.findViewById(android.R.id.message);
        assertEquals(20f / 16f, title.getTextSize() / message.getTextSize(), 0.001f);
        // The stop comes before any database call.
        assertFalse(App.serverCall("GET", "/__requests").contains("DynamoDB"));
        // The OK button ends the process with status 0.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> {
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.settle();
        }));
        assertTrue(app.top().isFinishing());
    }

    /** The player enlarged the font and the display size; every screen keeps the app's own. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void displaySizeAndFontScaleAreLocked() {
        // The font scale is set before the start; the app must bring it back to 1.
        RuntimeEnvironment.setFontScale(1.5f);
        app = App.start("7025550103"); // no birthday or zip code: the profile screen opens over the main one
        assertTrue(app.top() instanceof ProfileDataActivity);
        // Both activities are checked: the main one under the profile screen, and the profile
        // screen itself.
        for (Activity a : new Activity[] {MainActivity.getInstance(), app.top()}) {
            Configuration c = a.getResources().getConfiguration();
            assertEquals(1f, c.fontScale, 0f);
            // DENSITY_DEVICE_STABLE is the device's own density, without the player's Display Size
            // change.
            assertEquals(DisplayMetrics.DENSITY_DEVICE_STABLE, c.densityDpi);
        }
        // The start records xhdpi's 320 before any change.
        assertEquals(320, MainActivity.initialDensityDpi);
    }

    /** The player chose another Display Size: the app fits the screen's width measured at the normal density. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void aChosenDisplaySizeFitsTheScreenWidth() {
        // The chosen Display Size is stored as a forced density of 320 on an xhdpi screen.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "display_density_forced", "320");
        app = App.start(App.PLAYER_PHONE);
        // 640 px at the normal 160 dpi are 640 dp: the table's 640 entry
        assertEquals(640, MainActivity.getInstance().getResources().getConfiguration().densityDpi);
    }
}
