/*
 * Drives PCActivity under Robolectric and checks what it shows and how it ends the app. start
 * builds the screen from an Intent that carries a title, a body and a buttons extra. Each test
 * reads the shown texts and whether the button row appears, then wraps the action that should end
 * the app (Exit, back, Install) in ExitTrap.run and compares the exit status it reports; null is
 * expected when no exit happens.
 */
package com.gardedex;

import static com.gardedex.App.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gardedex.activity.PCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 21: the blocking screen. */
@RunWith(RobolectricTestRunner.class)
public class PCActivityTest {
    /**
     * The buttons value goes in as the PCButtons extra; the tests pass "yes" to get the button row
     * and an empty string to get none.
     */
    private static PCActivity start(String buttons) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PCActivity.class)
                .putExtra("PCTitle", "Update needed").putExtra("PCBody", "Install the new version.")
                .putExtra("PCButtons", buttons);
        // setup() takes the activity through create, start and resume, so its views are filled
        // from the extras before any test reads them.
        ActivityController<PCActivity> c = Robolectric.buildActivity(PCActivity.class, i).setup();
        return c.get();
    }


    @Test
    public void showsExtrasAndExitEndsTheApp() {
        PCActivity a = start("yes");
        assertEquals("Update needed", ((TextView) a.findViewById(R.id.pcDummyAppNameTextView)).getText().toString());
        assertEquals("Install the new version.", ((TextView) a.findViewById(R.id.pcDummyApplicationNameString)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pcBtnLinearLayout).getVisibility());
        // Tapping Exit is expected to end the app with status 0.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> tap(a.findViewById(R.id.pcExitButton))));
    }

    @Test
    public void noButtonsWithoutTheExtraAndBackExits() {
        PCActivity a = start("");
        // With an empty buttons extra the row is GONE, and back alone ends the app, with status -1
        // rather than the 0 that Exit gives.
        assertEquals(View.GONE, a.findViewById(R.id.pcBtnLinearLayout).getVisibility());
        assertEquals(Integer.valueOf(-1), ExitTrap.run(a::onBackPressed));
    }

    @Test
    public void installOpensTheStorePageThenExits() {
        PCActivity a = start("yes");
        View install = a.findViewById(R.id.pcInstallButton);
        // a press dragged off the button is cancelled: lifting does nothing
        install.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the pointer to (-500, -500) takes it outside the view, so the later ACTION_UP at
        // (1, 1) no longer counts as a click and no exit is seen (null).
        install.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -500, -500, 0));
        assertEquals(null, ExitTrap.run(() ->
                install.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0))));
        // A full press and release does count: the store page is started and the app exits with 0.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> tap(install)));
        Intent store = shadowOf(a).getNextStartedActivity();
        // The started Intent's data must end with the app's own package id, so the store page
        // opened is the one for this app.
        assertTrue(store.getData().toString().endsWith("id=com.gardedex"));
    }
}
