/*
 * Shows a screen whose title, body and optional Exit and Install buttons come from string extras
 * of the starting intent. Each button has its own touch listener. The listener turns the button's
 * text the pressed color on touch-down, keeps a flag while the finger stays inside, and acts only
 * on a release with the flag still set. Exit ends the process. Install opens the app's store
 * listing and then ends the process. Pressing Back, or leaving the screen and coming back to it,
 * also ends the process, with code -1.
 */
package com.gardedex.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardedex.R;

import com.gardedex.util.Utils;

public class PCActivity extends AppCompatActivity {
    private static final String LOG_TAG = "PCActivity";

    TextView tvTitle;
    TextView tvBody;
    Button btnExit;
    Button btnInstall;
    LinearLayout llButtons;

    boolean bShowButtons;
    /**
     * True only until the first onStart; any later onStart means the activity was started again
     * after the user left it.
     */
    public boolean bJustCreated = true;

    int btnNormalTextColor;
    int btnPressedTextColor;
    /**
     * Set on touch-down and cleared on cancel, on moving outside the button, or after an accepted
     * release; an up event with the flag clear does nothing.
     */
    private boolean bExitBtnTouchWithinBounds;
    private boolean bInstallBtnTouchWithinBounds;

    View.OnTouchListener btnExitListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // Every handled action returns true so the button keeps receiving the rest of the
            // gesture; other actions return false.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnExit.setTextColor(btnPressedTextColor);
                    bExitBtnTouchWithinBounds = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (bExitBtnTouchWithinBounds) {
                        btnExit.playSoundEffect(SoundEffectConstants.CLICK);
                        bExitBtnTouchWithinBounds = false;
                        exitAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelExitBtnTouchAction();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (bExitBtnTouchWithinBounds) {
                        // Once the finger leaves the button the press is dropped, so coming back
                        // inside and lifting does not trigger exit, since only a new touch-down
                        // sets the flag again.
                        if (!Utils.isMotionEventInsideView(v, ev)) {
                            onCancelExitBtnTouchAction();
                        }
                    }
                    return true;
            }
            return false;
        }
    };

    View.OnTouchListener btnInstallListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnInstall.setTextColor(btnPressedTextColor);
                    bInstallBtnTouchWithinBounds = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (bInstallBtnTouchWithinBounds) {
                        btnInstall.playSoundEffect(SoundEffectConstants.CLICK);
                        bInstallBtnTouchWithinBounds = false;
                        installAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelInstallBtnTouchAction();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (bInstallBtnTouchWithinBounds) {
                        if (!Utils.isMotionEventInsideView(v, ev)) {
                            onCancelInstallBtnTouchAction();
                        }
                    }
                    return true;
            }
            return false;
        }
    };


    private void exitAction() {
        killApp(0);
    }

    private void installAction(){
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

        try {
            // The market: scheme opens an installed store app; if no activity can handle it, the
            // fallback opens the same listing over https, usually in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(intent);
        }

        // After the store is launched, all tasks of this affinity are finished and the process is
        // ended with status 0.
        try {
            finishAffinity();
        } catch (Exception e) {
            e.getMessage();
            e.getStackTrace();
        }
        Runtime.getRuntime().exit(0);
    }

    private void onCancelExitBtnTouchAction(){
        btnExit.setTextColor(btnNormalTextColor);
        bExitBtnTouchWithinBounds = false;
    }

    private void onCancelInstallBtnTouchAction(){
        btnInstall.setTextColor(btnNormalTextColor);
        bInstallBtnTouchWithinBounds = false;
    }

    /**
     * Removes the task from recents, then ends the VM with err as the exit status; exceptions from
     * the first step are swallowed so the exit still runs.
     */
    public void killApp(int err) {
        try {
            finishAndRemoveTask();
        } catch (Exception e) {
            e.getMessage();
            e.getStackTrace();
        }

        System.exit(err);
    }

    @Override
    public void onBackPressed() {
        killApp(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piracy_checker);

        Intent oIntent = getIntent();
        Resources res = getResources();
        // The intent must carry an extras bundle; each extra's key is the text of a string
        // resource, not its id, and each view is looked up only when its value is non-empty.
        String sTitle = oIntent.getExtras().getString(res.getString(R.string.PCTitle));
        if (sTitle != null && !sTitle.isEmpty()) {
            tvTitle = this.findViewById(R.id.pcDummyAppNameTextView);
            tvTitle.setText(sTitle);
        }
        String sBody = oIntent.getExtras().getString(res.getString(R.string.PCBody));
        if (sBody != null && !sBody.isEmpty()) {
            tvBody = this.findViewById(R.id.pcDummyApplicationNameString);
            tvBody.setText(sBody);
        }
        String sButtons = oIntent.getExtras().getString(res.getString(R.string.PCButtons));
        // Any non-empty value shows the button row. The colors are loaded before the listeners are
        // attached, because the listeners read them.
        if (sButtons != null && !sButtons.isEmpty()) {
            bShowButtons = true;
            llButtons = this.findViewById(R.id.pcBtnLinearLayout);
            llButtons.setVisibility(View.VISIBLE);
            btnNormalTextColor = getResources().getColor(R.color.colorPrimary);
            btnPressedTextColor = getResources().getColor(R.color.colorRed);
            btnExit = this.findViewById(R.id.pcExitButton);
            btnExit.setOnTouchListener(btnExitListener);
            btnInstall = this.findViewById(R.id.pcInstallButton);
            btnInstall.setOnTouchListener(btnInstallListener);
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        // The flag lets the first onStart after onCreate pass; it is never set back, so each later
        // start takes the else branch.
        if (bJustCreated) {
            bJustCreated = false;
        } else {
            // if the user returned without taking action
            // then exit app with error
            killApp(-1);
        }
    }
}
