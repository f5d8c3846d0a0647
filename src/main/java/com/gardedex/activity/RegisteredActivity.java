/*
 * Shows a screen with a custom action bar and a Done button; Done and Back both finish it with
 * RESULT_OK and a "result" extra of "registered". On create it stores itself in a static field of
 * MainActivity. It also sizes its three text views and the button from the screen width in dp.
 * Extending BaseActivity gives it that class's density and font-scale adjustments.
 */
package com.gardedex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gardedex.R;
import com.gardedex.other.Utils;

public class RegisteredActivity extends BaseActivity {
    private static final String LOG_TAG = "RegisteredActivity";
    TextView tvRegistration;
    TextView tvThankYou;
    TextView tvCongrats;
    Button btnDone;
    Context context;

    View.OnClickListener doneButtonPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishRegisteredActivity();
        }
    };

    /**
     * setResult has to come before finish for the caller to receive the result.
     */
    private void finishRegisteredActivity(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "registered");
        setResult(RESULT_OK, returnIntent);

        finish();
    }

    /**
     * Each view's size grows linearly with width between 360 and 800 dp and is clamped outside it.
     * For example, at 580 dp the registration text gets (580-360)/440*55+45 = 72.5 dp.
     */
    private void resizeTextViews() {
        // A Utils is built from this activity before its static width getter is read; the instance
        // itself is not kept.
        new Utils(this);
        float dpWidth = Utils.getScreenWidthDensityPixels();
        float dp;
        if (dpWidth < 360f)
            tvRegistration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45f);
        else {
            if (dpWidth > 800f)
                tvRegistration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100f);
            else {
                dp = dpWidth - 360f;
                dp /= 440f;  // 440 = 800 - 360; if > 1 then reached max
                dp *= 55f;  // 55 = 100 - 45;
                dp += 45f;
                tvRegistration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
            }
        }
        if (dpWidth < 360f)
            tvThankYou.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38f);
        else {
            if (dpWidth > 800f)
                tvThankYou.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80f);
            else {
                dp = dpWidth - 360f;
                dp /= 440f;  // 440 = 800 - 360; if > 1 then reached max
                dp *= 42f;  // 42 = 80 - 38;
                dp += 38f;
                tvThankYou.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
            }
        }
        // The congrats text and the Done button share one size from 22 to 46 dp; at 580 dp both
        // get 34 dp.
        if (dpWidth < 360f) {
            tvCongrats.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
            btnDone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        } else {
            if (dpWidth > 800f) {
                tvCongrats.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46f);
                btnDone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46f);
            } else {
                dp = dpWidth - 360f;
                dp /= 440f;  // 440 = 800 - 360; if > 1 then reached max
                dp *= 24f;  // 24 = 46 - 22;
                dp += 22f;
                tvCongrats.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
                btnDone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Stored in a static field so code elsewhere can reach this activity through MainActivity.
        MainActivity.currentContext = this;
        setContentView(R.layout.fragment_registered);

        ActionBar actionbar = getSupportActionBar();
        // The action bar must be present. Its content is replaced by a custom layout with no
        // elevation, and the parent Toolbar's insets are zeroed so the custom view spans its full
        // width.
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setCustomView(R.layout.action_bar_tag_up_layout);

        actionbar.setElevation(0);
        Toolbar parent =(Toolbar) actionbar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);

        tvRegistration = this.findViewById(R.id.registrationTV);
        tvThankYou = this.findViewById(R.id.thankYouTV);
        tvCongrats = this.findViewById(R.id.congratsTV);
        btnDone = this.findViewById(R.id.doneButton);
        btnDone.setOnClickListener(doneButtonPressed);
        // Resizing comes last because it uses every view looked up above.
        resizeTextViews();
    }

    @Override
    public void onBackPressed() {
        finishRegisteredActivity();
    }
}
