/*
 * Confirms a registration code typed by the user against the passcode passed in through the
 * launching Intent. onCreate reads the passcode and profile extras, builds the screen, and keeps
 * the verify button disabled until the code field holds text. A matching code stores nickname,
 * email and phone through LocalDataManager and opens RegisteredActivity for a result.
 * onActivityResult then hands a "registered" result back to this activity's caller and closes it.
 * Touches outside an EditText hide the soft keyboard, and text sizes scale with the screen width
 * in dp.
 */
package com.gardedex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.gardedex.R;
import com.gardedex.other.LocalDataManager;
import com.gardedex.other.Utils;

import java.util.Objects;

public class VerifyActivity extends BaseActivity {

    private static final String LOG_TAG = "VerifyActivity";

    /**
     * Set to this activity in onCreate; the verify listener uses it to reach the application
     * context and to build the error dialog.
     */
    Context context;

    /**
     * Copied from the launching Intent's extras in onCreate. sPasscode is the expected code; the
     * other three are saved only after a successful match.
     */
    String sPasscode, sPhoneNumber, sNickname, sEmail;

    ImageButton btnBack;
    EditText etConfirmationCode;
    Button btnVerify;

    TextView tvRegistration;
    TextView tvConfirmationCode;
    TextView tvVerifyDescription;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Objects.toString(data);

        if (resultCode == RESULT_OK) {
            if (data.getStringExtra("result").equals("registered")) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Extras are read first so the verify listener can compare against sPasscode; a missing
        // extra leaves the matching field null.
        this.sPasscode = this.getIntent().getStringExtra("sPasscode");
        this.sPhoneNumber = this.getIntent().getStringExtra("sPhoneNumber");
        this.sNickname = this.getIntent().getStringExtra("sNickname");
        this.sEmail = this.getIntent().getStringExtra("sEmail");

        setContentView(R.layout.activity_verify);

        // Replaces the default title with a custom bar view. Its parent is the Toolbar, and zero
        // content insets let the custom view span the full width.
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.actionbar_verify);
        ab.setElevation(0);
        Toolbar parent =(Toolbar) ab.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);

        // Hooks every non-EditText view under the root layout, so a touch anywhere else dismisses
        // the keyboard.
        View mainView = findViewById(R.id.parentLayout);
        setupUI(mainView);

        context = this;

        btnBack = findViewById(R.id.btnBack);
        etConfirmationCode = findViewById(R.id.etConfirmationCode);
        btnVerify = findViewById(R.id.btnVerify); btnVerify.setOnClickListener(verifyButtonPressed);

        tvRegistration = findViewById(R.id.tvRegistration);
        tvConfirmationCode = findViewById(R.id.tvConfirmationCode);
        tvVerifyDescription = findViewById(R.id.tvVerifyDescription);

        // The watcher re-checks the button after each edit, so clearing the field disables it
        // again.
        etConfirmationCode.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                updateVerifyButton();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The watcher fires only on changes, so the initial empty field needs an explicit disable.
        disableVerifyButton();

        resizeTextViews();
    }

    /**
     * Scales three groups of text with screen width in dp. Below 360 each group uses a fixed
     * minimum, above 800 a fixed maximum, and in between it interpolates linearly, where 440 is
     * 800 minus 360. Example: at 580 dp the fraction is 220/440 = 0.5. That gives the heading 45 +
     * 0.5 × 55 = 72.5, the description and button 22 + 0.5 × 24 = 34, and the code label and field
     * 24 + 0.5 × 28 = 38.
     */
    private void resizeTextViews() {
        Utils utils = new Utils(this);
        float sw = utils.getScreenWidthDensityPixels();

        if (sw < 360) {
            tvRegistration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
        } else if (sw > 800) {
            tvRegistration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
        } else {
            float tvRegistrationTextSize = 45 + ((sw-360)/440) * (100-45);
            tvRegistration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvRegistrationTextSize);
        }

        if (sw < 360) {
            tvVerifyDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            btnVerify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        } else if (sw > 800) {
            tvVerifyDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46);
            btnVerify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46);
        } else {
            float tvVerifyDescriptionTextSize = 22 + ((sw-360)/440) * (46-22);
            tvVerifyDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvVerifyDescriptionTextSize);
            btnVerify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvVerifyDescriptionTextSize);
        }

        if (sw < 360) {
            tvConfirmationCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            etConfirmationCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        } else if (sw > 800) {
            tvConfirmationCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 52);
            etConfirmationCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 52);
        } else {
            float tvConfirmationCodeTextSize = 24 + ((sw-360)/440) * (52-24);
            tvConfirmationCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvConfirmationCodeTextSize);
            etConfirmationCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvConfirmationCodeTextSize);
        }
    }

    /**
     * Any single character enables verification; the code's length and format are not checked
     * here.
     */
    private void updateVerifyButton() {
        if (etConfirmationCode.getText().length() >= 1) {
            enableVerifyButton();
        } else {
            disableVerifyButton();
        }
    }

    /**
     * Reduced alpha gives the disabled state a visual cue alongside setEnabled(false).
     */
    private void disableVerifyButton() {
        btnVerify.setAlpha(0.7f);
        btnVerify.setEnabled(false);
    }

    private void enableVerifyButton() {
        btnVerify.setAlpha(1);
        btnVerify.setEnabled(true);
    }

    /**
     * Hides the keyboard using the window token of the activity's content view. A null activity or
     * a missing input service does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
            }
        }
    }

    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            // Returning false lets the touch continue to the view's normal handling, so buttons
            // still receive their clicks.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(VerifyActivity.this);
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Disables the button while handling a tap to block repeat taps. It is re-enabled at the end
     * in both branches, after the dialog is shown or the next activity is started.
     */
    View.OnClickListener verifyButtonPressed = new View.OnClickListener() {
        public void onClick(View v) {
            disableVerifyButton();
            // Exact string match: case, spaces and leading zeros must all agree with sPasscode.
            if (etConfirmationCode.getText().toString().equals(sPasscode)) {
                LocalDataManager localDataManager = LocalDataManager.getInstance(context.getApplicationContext());
                // Nickname and email are trimmed before storage, while the phone number is saved
                // exactly as received. apply() below persists the staged values.
                LocalDataManager.setNickname(sNickname.trim());
                LocalDataManager.setVIPEmail(sEmail.trim());
                LocalDataManager.setPhoneNumber(sPhoneNumber);

                localDataManager.apply();

                Intent intent = new Intent(new Intent(VerifyActivity.this, RegisteredActivity.class));
                // Request code 0; the outcome returns through onActivityResult above.
                startActivityForResult(intent, 0);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.setTitle("Code Incorrect");
                builder.setMessage("The confirmation code that you entered was incorrect. Please try again or go back to send another code.");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                // Not cancelable, so the dialog closes only through its OK button.
                builder.setCancelable(false);

                final AlertDialog dialog = builder.create();
                // Styling is split around show(): button colour is applied before it and text
                // styling after it.
                Utils.setDialogButtonColor(dialog);

                dialog.show();

                Utils.setDialogText(dialog);
            }

            enableVerifyButton();
        }
    };
}
