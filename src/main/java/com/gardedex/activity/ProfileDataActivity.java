/*
 * Lets the user enter or opt out of a birthday and a five-digit zip code, stores the choices in
 * the shared DynamoDBManager.userProfile and saves them in the background. onCreate reads the
 * stored values and copies them into working fields. After that, checkbox clicks, the date picker
 * and the zip field change those working fields and the checkmark views, and after each change
 * updateAcceptButton and processProfileChangeHelp decide whether Accept is enabled and which help
 * text shows. On Accept, the checkmarks and working values are compared with the stored ones. A
 * changed, non-opted-out zip is first looked up over HTTP on a worker thread, and its result is
 * handed back to the main thread before the profile is written and the activity finishes. On the
 * startup pass, while either stored value is empty, leaving is blocked until Accept, which then
 * continues to the home screen.
 */
package com.gardedex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.gardedex.R;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.httpendpoint.HttpUtils;
import com.gardedex.other.Constants;
import com.gardedex.other.CustomDatePickerDialog;
import com.gardedex.other.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// *****************************************************************************
// *****************************************************************************
// *****************************************************************************
// *****************************************************************************
public class ProfileDataActivity extends BaseActivity {
    // *************************************************************************
    // PRIVATE
    // *************************************************************************
    private static final String LOG_TAG = "ProfileActivity";
    /**
     * Scroll container. It is scrolled to the bottom when change help appears, and on short
     * displays the touch handler set in onCreate moves it.
     */
    private ScrollView svProfile;
    private Button btnAccept;
    private ImageButton btnBack;
    /**
     * Zip entry field. A value counts as complete only at exactly five characters, which the
     * focus, editor-action and dismiss handlers and updateAcceptButton all check.
     */
    protected CustomEditText etZipCodeEntryText;
    private TextView tvProfileBirthday;
    private TextView tvProfileZipCode;
    private TextView tvProfileHelp;
    /**
     * Each checkmark pair is kept mutually exclusive by the click handlers. Which one is visible,
     * not a separate flag, records whether the value is entered or opted out, and processAccept
     * and processProfileChangeHelp read that visibility back.
     */
    private ImageView ivBirthdayCheckmark, ivBirthdayOptOutCheckmark;
    private TextView tvBirthdayEntryText, tvBirthdayOptOutEntryText;
    private ImageView ivZipCodeCheckmark, ivZipCodeOptOutCheckmark;
    /**
     * sInitialBirthday holds the stored value read in onCreate and is not changed afterwards.
     * sLastEnteredBirthday is the last picked date, used to preset the picker, and equals the
     * stored value until a date is set.
     */
    private String sInitialBirthday, sLastEnteredBirthday;
    private String sInitialZipCode;
    /**
     * Set by processAccept and read by finishProcessAccept, which may run later from the zip
     * lookup callback.
     */
    private boolean bBirthdayChanged, bZipCodeChanged;
    /**
     * Working values drawn by refreshViews and written to the profile on Accept; the text
     * "OPTED_OUT" marks an opt-out.
     */
    private String sTempZipCode = "", sTempBirthday = "";
    /**
     * Latched on the first ACTION_DOWN of a gesture on the short-display scroll view and released
     * on up or cancel, so the scroll adjustment runs once per gesture.
     */
    private boolean bScrollLatched;
    /**
     * True while the zip field holds focus with the soft keyboard requested. The back button is
     * ignored while it is set, and onResume uses it to bring the keyboard back.
     */
    private boolean bSoftKeyFocus;
    /**
     * Set in onCreate for short layouts. The help methods then leave rlZipSpacer2 alone.
     */
    private boolean bShortDisplayDetected;
    private RelativeLayout rlZipSpacer2;

    // *************************************************************************
    private void enableProfileChangeHelp() {
        // Shows the change-help text and its spacer, then scrolls so the help is in view.
        Resources res = getResources();
        String sHelpText = res.getString(R.string.profile_change_help);
        // Only processProfileChangeHelp calls this, and it returns early when sInitialBirthday is
        // empty, so the extra text is appended whenever this method runs.
        if (!sInitialBirthday.isEmpty()) {
            sHelpText += res.getString(R.string.first_time_only_help);
        }
        SpannableStringBuilder bullet_help =
                Utils.bulletizeString(context, "", sHelpText, "");
        tvProfileHelp.setText(bullet_help);
        tvProfileHelp.setVisibility(View.VISIBLE);
        if (!bShortDisplayDetected) {
            rlZipSpacer2.setVisibility(View.VISIBLE);
        }
        // The scroll is posted so it runs after the newly visible help and spacer are laid out;
        // scrolling at once would use the old content height.
        svProfile.post(new Runnable() {
            @Override
            public void run() {
                svProfile.scrollTo(0, svProfile.getBottom());
            }
        });
    }

    // *************************************************************************
    /// / region ACCEPT BUTTON FUNCTIONS
    // *************************************************************************
    private final View.OnTouchListener btnAcceptPressed = new View.OnTouchListener() {
        // True from ACTION_DOWN until the finger leaves the button or the gesture is cancelled;
        // only while it is true does ACTION_UP count as a press.
        private boolean bAcceptTouchStayedWithinViewBounds;

        // *********************************************************************
        private void finishProcessAccept() {
            // Writes only the changed values into the shared profile. After a zip lookup,
            // sTempZipCode holds the entered text set in processZipCodeChange; after a zip opt-out
            // it holds "OPTED_OUT".
            if (bBirthdayChanged) {
                DynamoDBManager.userProfile.setBirthday(sTempBirthday);
            }
            if (bZipCodeChanged) {
                DynamoDBManager.userProfile.setZipCode(sTempZipCode);
            }
            // On the startup pass the profile is saved even when nothing changed; otherwise it is
            // saved only when a field changed.
            if (MainActivity.bStartupProfileData || bBirthdayChanged || bZipCodeChanged) {
                saveDataToProfile(bBirthdayChanged, bZipCodeChanged);
            }
            onCancelAcceptTouchAction();
            // Removing the listener stops a second tap from running the accept sequence again
            // while the activity finishes.
            btnAccept.setOnTouchListener(null);
            // Continues to home first and only then clears the startup flag, the same order
            // checkBirthdayOptOutOnExit uses.
            if (MainActivity.bStartupProfileData) {
                MainActivity.getInstance().processContinueToHome();
                MainActivity.bStartupProfileData = false;
            }
            finish();
        }

        // *********************************************************************
        private String getResponseData(String xml) {
        // Reads City and State from the lookup response and stores them in the profile. Each TEXT
        // event remembers the latest text, and each END_TAG hands that text to the matching field.
        // For example, <City>SPRINGFIELD</City> yields the TEXT "SPRINGFIELD", then the City end
        // tag assigns it. A Description end tag returns its text at once and skips the City and
        // State writes.
        String City = "", State = "";
        // Stays "Fail" if reading or parsing throws; any City and State text collected before the
        // error is still written below.
        String sResult = "Fail";
        try {
            byte[] ptext = xml.getBytes("UTF-8");
            ByteArrayInputStream isInputStream = new ByteArrayInputStream(ptext);
            String sText = "", tagName;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(isInputStream, "UTF-8");

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName gives no tag name for TEXT events, but the name is only tested on
                // END_TAG, where it is set.
                tagName = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.TEXT:
                        sText = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (tagName.equalsIgnoreCase("Description")) {
                            return sText;
                        } else if (tagName.equalsIgnoreCase("City")) {
                            City = sText;
                        } else if (tagName.equalsIgnoreCase("State")) {
                            State = sText;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
            // Reached only when the whole document parses with no Description tag. City and State
            // stay empty if their tags were absent.
            sResult = "Success";
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        DynamoDBManager.userProfile.setMemberCity(City);
        DynamoDBManager.userProfile.setMemberState(State);
        return (sResult);
      }

        // *********************************************************************
        // MOTION BUTTON PRESS
        private void onCancelAcceptTouchAction() {
            // Restores the unpressed look and clears the in-bounds flag, so a later ACTION_UP in
            // the same gesture does nothing.
            btnAccept.setBackgroundResource(R.drawable.button_selector);
            btnAccept.setTextColor(Constants.BTN_NORMAL_TEXT_COLOR);
            bAcceptTouchStayedWithinViewBounds = false;
        }

        // *********************************************************************
        private void processAccept() {
            // Decides for each field whether the screen state differs from the stored value, then
            // finishes at once or after the zip lookup.
            btnAccept.playSoundEffect(SoundEffectConstants.CLICK);

            // determine if needed to build data for profile save
            bBirthdayChanged = false;
            // With no stored birthday, the birthday always counts as changed, so a first entry is
            // always saved.
            if (sInitialBirthday.isEmpty()) {
                bBirthdayChanged = true;
            } else { // birthday exists to check for updating to new value
                // A stored opt-out changes only when the opt-out checkmark is hidden. A stored
                // date changes when opt-out is now shown or the picked date differs, e.g. stored
                // "1990-07-04" against picked "1990-07-05".
                if (sInitialBirthday.toUpperCase().equals("OPTED_OUT")) {
                    if (ivBirthdayOptOutCheckmark.getVisibility() != View.VISIBLE) {
                        bBirthdayChanged = true;
                    }
                } else {
                    if (ivBirthdayOptOutCheckmark.getVisibility() == View.VISIBLE) {
                        bBirthdayChanged = true;
                    } else if (!sInitialBirthday.equals(sTempBirthday)) {
                        bBirthdayChanged = true;
                    }
                }
            }
            bZipCodeChanged = false;
            // for update on zip code, it must first be checked for validity
            if (sInitialZipCode.isEmpty()) {
                bZipCodeChanged = true;
            } else { // zipcode exists to check for updating to new value
                // Same rules as the birthday, except that a stored zip is compared with the field
                // text rather than with sTempZipCode.
                if (sInitialZipCode.toUpperCase().equals("OPTED_OUT")) {
                    if (ivZipCodeOptOutCheckmark.getVisibility() != View.VISIBLE) {
                        bZipCodeChanged = true;
                    }
                } else {
                    if (ivZipCodeOptOutCheckmark.getVisibility() == View.VISIBLE) {
                        bZipCodeChanged = true;
                    } else if (!sInitialZipCode.equals(etZipCodeEntryText.getText().toString())) {
                        bZipCodeChanged = true;
                    }
                }
            }
            // processZipCodeChange returns false while an HTTP lookup is running; the lookup
            // callback then calls finishProcessAccept itself, so it must not also run here.
            boolean bComplete = true;
            if (bZipCodeChanged) {
                bComplete = processZipCodeChange();
            }
            if (bComplete) {
                finishProcessAccept();
            }
        }

        // *********************************************************************
        private void processInvalidZipCode() {
            // The dialog cannot be cancelled. Its only button clears the zip field and focuses it
            // for re-entry. The accept sequence does not finish, so the user has to press Accept
            // again.
            AlertDialog.Builder builderErrorReport = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            builderErrorReport.setTitle("Invalid Zip Code entered");
            builderErrorReport.setMessage("Please enter valid Zip Code to continue.");
            builderErrorReport.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    etZipCodeEntryText.getText().clear();
                    etZipCodeEntryText.requestFocus();
                    dialog.cancel();
                }
            });
            builderErrorReport.setCancelable(false);
            AlertDialog dialogErrorReport = builderErrorReport.create();
            Utils.setDialogButtonColor(dialogErrorReport);
            dialogErrorReport.show();
            // The text helper runs after show(), once the dialog's views exist.
            Utils.setDialogText(dialogErrorReport);
        }

        // *********************************************************************
        /**
         * @return true when the zip code change is complete (opt out),
         * false when validation continues asynchronously
         */
        private boolean processZipCodeChange() {
            // A zip opt-out clears City and State and stores "OPTED_OUT" right away; no lookup is
            // needed.
            if (ivZipCodeOptOutCheckmark.getVisibility() == View.VISIBLE) {
                sTempZipCode = "OPTED_OUT";
                DynamoDBManager.userProfile.setMemberCity("");
                DynamoDBManager.userProfile.setMemberState("");
                DynamoDBManager.userProfile.setZipCode(sTempZipCode);
                return true;
            }
            // else set and validate entered zip code to set extra data
            sTempZipCode = etZipCodeEntryText.getText().toString();
            validateZipCode(sTempZipCode);
            return false;
        }

        // *********************************************************************
        private void validateZipCode(String sZipCode) {
            // Empty text never reaches the network: the invalid-zip dialog shows instead and no
            // progress indicator is started.
            if (sZipCode.isEmpty()) {
                // empty zip code
                processInvalidZipCode();
                return;
            }
            // The lookup request is an XML document passed URL-encoded in the XML query parameter,
            // with the entered digits placed directly in the Zip5 element.
            final String url = "https://secure.shippingapis.com/ShippingAPI.dll?API=CityStateLookup&XML="
                    .concat(Uri.encode("<CityStateLookupRequest USERID=\"YOUR_USPS_USER_ID\"> <ZipCode ID='0'>\n" +
                            "<Zip5>" + sZipCode + "</Zip5>\n" +
                            "</ZipCode>\n" +
                            "</CityStateLookupRequest>"));
            // Each lookup gets a new single-thread executor. shutdown() below lets the submitted
            // task run to completion while refusing new tasks, so the thread ends after one
            // request.
            ExecutorService executor = Executors.newSingleThreadExecutor();  // ************
            // The handler posts to the main looper because the result updates views and may finish
            // the activity.
            Handler handler = new Handler(Looper.getMainLooper());
            // Shown on the main thread before the work starts. onBackPressed returns early while
            // MainActivity reports the indicator busy.
            MainActivity.getInstance().showProgressIndicator(rootView);
            executor.execute(new Runnable() {
                // The default "HTTP_FAIL" is the marker compared against below; the request's
                // return value replaces it.
                String sResponse = "HTTP_FAIL";
                long start = System.currentTimeMillis();

                @Override
                public void run() {
                    // Runs on the worker thread, keeping the blocking request off the main thread.
                    sResponse = HttpUtils.processXMLHttpRequest(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The indicator is hidden first, whatever the outcome.
                            processValidateZipCodeComplete();
                            // An HTTP failure, or a parse failure ("Fail"), saves the zip as
                            // unvalidated. "Success" saves it as validated, with City and State
                            // already set by getResponseData. Any other returned text is a
                            // Description and shows the invalid-zip dialog without finishing.
                            if (!sResponse.equals("HTTP_FAIL")) {
                                String sResponseData = getResponseData(sResponse);
                                switch (sResponseData) {
                                    case "Success" -> processValidateZipCodeSuccess(sZipCode);
                                    case "Fail" -> processValidateZipCodeFail(sZipCode);
                                    default -> processInvalidZipCode();
                                }
                            } else {
                                processValidateZipCodeFail(sZipCode);
                            }
                            long elapsedMillis = System.currentTimeMillis() - start;
                        }

                        // *********************************************************************
                        private void processValidateZipCodeComplete() {
                            MainActivity.getInstance().hideProgressIndicator();
                        }

                        // *********************************************************************
                        private void processValidateZipCodeFail(String sZipCode) {
                            // The zip is still accepted and saved; only the validated flag differs
                            // from the success path.
                            DynamoDBManager.userProfile.setZipValidated(false);
                            tvProfileZipCode.setText(sZipCode);
                            DynamoDBManager.userProfile.setZipCode(sZipCode);
                            finishProcessAccept();
                        }

                        // *********************************************************************
                        private void processValidateZipCodeSuccess(String sZipCode) {
                            // City and State were already stored by getResponseData before this
                            // runs.
                            DynamoDBManager.userProfile.setZipValidated(true);
                            tvProfileZipCode.setText(sZipCode);
                            DynamoDBManager.userProfile.setZipCode(sZipCode);
                            finishProcessAccept();
                        }
                    });
                }
            });
            // This returns without waiting; finishProcessAccept runs later on the main thread.
            executor.shutdown();
        }

        // *********************************************************************
        // MOTION BUTTON PRESS
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returns true for the four handled actions so the button keeps receiving the gesture;
            // any other action returns false and is passed on.
            switch (event.getAction()) {
                // *************************************************************
                case MotionEvent.ACTION_DOWN:
                    btnAccept.setBackgroundResource(R.drawable.button_selector_pressed);
                    btnAccept.setTextColor(Constants.BTN_PRESSED_TEXT_COLOR);
                    bAcceptTouchStayedWithinViewBounds = true;
                    break;
                // *************************************************************
                case MotionEvent.ACTION_MOVE:
                    if (bAcceptTouchStayedWithinViewBounds) {
                        // Once the finger leaves the bounds, the press is cancelled for the rest
                        // of the gesture, even if the finger comes back.
                        if (!Utils.isMotionEventInsideView(view, event)) {
                            onCancelAcceptTouchAction();
                        }
                    }
                    break;
                // *************************************************************
                case MotionEvent.ACTION_UP:
                    // The accept runs on release, and only when the press stayed inside the button
                    // throughout.
                    if (bAcceptTouchStayedWithinViewBounds) {
                        processAccept();
                    }
                    break;
                // *************************************************************
                case MotionEvent.ACTION_CANCEL:
                    onCancelAcceptTouchAction();
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    // *************************************************************************
    /// / endregion ACCEPT BUTTON FUNCTIONS
    // *************************************************************************
    // region GENERAL FUNCTIONS
    // *************************************************************************
    private void birthdayCheckboxClicked() {
        // Opens the date picker on every click, even when the checkmark is already shown, so a
        // date can be picked again; the opt-out checkmark is hidden first.
        if (ivBirthdayCheckmark.getVisibility() != View.VISIBLE) {
            ivBirthdayCheckmark.setVisibility(View.VISIBLE);
            ivBirthdayOptOutCheckmark.setVisibility(View.GONE);
        }
        processBirthdayEntry();
    }

    // *************************************************************************
    private void birthdayOptOutCheckboxClicked() {
        // Clicking again while already opted out does nothing.
        if (ivBirthdayOptOutCheckmark.getVisibility() != View.VISIBLE) {
            ivBirthdayOptOutCheckmark.setVisibility(View.VISIBLE);
            ivBirthdayCheckmark.setVisibility(View.GONE);
            updateAcceptButton();
            processProfileChangeHelp();
            // sTempBirthday is set after the two checks above. They decide from the opt-out
            // checkmark, which is already visible, not from this value. sLastEnteredBirthday is
            // kept, so the picker later reopens at the earlier date.
            sTempBirthday = "OPTED_OUT";
            tvProfileBirthday.setText("");
            tvBirthdayEntryText.setText("");
        }
    }

    // *************************************************************************
    private void disableAcceptButton() {
        // The pressed look doubles as the disabled look, and removing the listener makes touches
        // do nothing.
        btnAccept.setBackgroundResource(R.drawable.button_selector_pressed);
        btnAccept.setTextColor(Constants.BTN_PRESSED_TEXT_COLOR);
        btnAccept.setOnTouchListener(null);
    }

    // *************************************************************************
    private void disableProfileChangeHelp() {
        // Hides the help text; the spacer is hidden only on layouts where the help methods manage
        // it.
        tvProfileHelp.setVisibility(View.GONE);
        if (!bShortDisplayDetected) {
            rlZipSpacer2.setVisibility(View.GONE);
        }
    }

    // *************************************************************************
    private void enableAcceptButton() {
        // Reattaches the one shared btnAcceptPressed listener.
        btnAccept.setBackgroundResource(R.drawable.button_selector);
        btnAccept.setTextColor(Constants.BTN_NORMAL_TEXT_COLOR);
        btnAccept.setOnTouchListener(btnAcceptPressed);
    }

    // *************************************************************************
    // the following functions will hide or show the software keyboard
    // *************************************************************************
    public static void hideSoftKeyboard(Activity activity, View view) {
        // Does nothing when the activity is null or no input service is returned. The view's
        // window token picks which window's keyboard to hide.
        if (activity != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // *************************************************************************
    private void processBirthdayEntry() {
        // The busy flag stops a second click from stacking another picker. Only onDateSet clears
        // it, and the dialog has no cancel button and cannot be dismissed, so Done is the only way
        // out.
        if (bBirthdayEntryBusy) {
            return;
        }
        bBirthdayEntryBusy = true;
        // The latest allowed date is today minus MIN_AGE years, so a birth date after that day
        // cannot be picked.
        final Calendar cal = Calendar.getInstance(Locale.US);
        final int MIN_AGE = 13;
        cal.add(Calendar.YEAR, -MIN_AGE);
        cal.set(Calendar.HOUR, 11);
        final long maxDate = cal.getTimeInMillis();  // disallow births less than MIN_AGE
        int nYear = cal.get(Calendar.YEAR);
        int nMonth = cal.get(Calendar.MONTH);
        int nDate = cal.get(Calendar.DAY_OF_MONTH);
        boolean bEntryExists = false;
        // With no usable earlier entry, the picker opens CAL_OFFSET years before that limit, i.e.
        // 21 years before the current year, on today's month and day.
        int CAL_OFFSET = 8;  // offset from min age
        if (!sLastEnteredBirthday.isEmpty() && !sLastEnteredBirthday.equals("OPTED_OUT")) {
            sTempBirthday = sLastEnteredBirthday;
            bEntryExists = true;
        } else {
            nYear -= CAL_OFFSET;
        }
        // An earlier entry is parsed as year-month-day; e.g. "1990-07-04" gives 1990, month index
        // 6 and day 4, since Calendar months start at zero. The value must have three numeric
        // dash-separated parts.
        if (bEntryExists) {  // get date from birthday & format
            String[] parts = sTempBirthday.split("-", 3);
            cal.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                    Integer.parseInt(parts[2]));
            nYear = cal.get(Calendar.YEAR);
            nMonth = cal.get(Calendar.MONTH);
            nDate = cal.get(Calendar.DAY_OF_MONTH);
        }

        CustomDatePickerDialog dateDialog;
        dateDialog =
            new CustomDatePickerDialog(this, R.style.AlertDialogCustomScroll,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        String sTempMonth = Utils.getMonthString(month);
                        bBirthdayEntryBusy = false;
                        // *****************************************************
                        sLastEnteredBirthday = sTempBirthday =
                                String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                        String profileFormattedBirthday =
                                Utils.convertDateToDisplayFormat(sTempBirthday);
                        tvProfileBirthday.setText(profileFormattedBirthday);
                        tvBirthdayEntryText.setText(profileFormattedBirthday);
                        updateAcceptButton();
                        processProfileChangeHelp();
                    }
                }, nYear, nMonth, nDate);
        // Enforces the minimum age in the picker itself, so an out-of-range date never reaches
        // onDateSet.
        dateDialog.getDatePicker().setMaxDate(maxDate);

        // Buttons with null text are not shown. The positive button uses the dialog itself as its
        // listener, so Done goes through DatePickerDialog's own click handling, which reports the
        // date to onDateSet.
        dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, null, (DialogInterface.OnClickListener) null);  // no cancel button
        dateDialog.setButton(DialogInterface.BUTTON_NEUTRAL, null, (DialogInterface.OnClickListener) null);  // no neutral button
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", dateDialog);
        Resources res = getResources();
        String sTitle = res.getString(R.string.birthdate_entry);
        // A custom title view so the title gets the app's style, title-bar color and padding.
        TextView titleView = new TextView(dateDialog.getContext(), null, 0, R.style.LargerDialogTitle);
        titleView.setText(sTitle);
        titleView.setBackgroundColor(res.getColor(R.color.titlebar, null));
        titleView.setPadding(0, res.getInteger(R.integer.dialog_title_padding_x), 0, res.getInteger(R.integer.dialog_title_padding_y));
        dateDialog.setCustomTitle(titleView);
        dateDialog.setCancelable(false);
        dateDialog.create();
        dateDialog.show();
    }

    // *************************************************************************
    private void processProfileChangeHelp() {
        // Without a stored birthday this is the first-time pass, which uses showProfileHelp, so
        // the change help is never shown then.
        if (sInitialBirthday.isEmpty()) {   // no change is allowed if not set at startup
            return;
        }
        boolean bChangeFlag = false;
        // check for change in zip code
        if (sInitialZipCode.equals("OPTED_OUT")
                && ivZipCodeOptOutCheckmark.getVisibility() != View.VISIBLE) {
            bChangeFlag = true;
        } else if (!sInitialZipCode.equals("OPTED_OUT")) {
            if (ivZipCodeOptOutCheckmark.getVisibility() == View.VISIBLE
                    || !sInitialZipCode.equals(etZipCodeEntryText.getText().toString())) {
                bChangeFlag = true;
            }
        }
        // check for change in birthday
        if (sInitialBirthday.equals("OPTED_OUT")
                && ivBirthdayOptOutCheckmark.getVisibility() != View.VISIBLE) {
            bChangeFlag = true;
        } else if (!sInitialBirthday.equals("OPTED_OUT")) {
            if (ivBirthdayOptOutCheckmark.getVisibility() == View.VISIBLE
                    || !sInitialBirthday.equals(sTempBirthday)) {
                bChangeFlag = true;
            }
        }
        // The help is recomputed on every call, so undoing all changes hides it again.
        if (bChangeFlag) {
            enableProfileChangeHelp();
        } else {
            disableProfileChangeHelp();
        }
    }

    // *************************************************************************
    private void refreshViews() {
        // birthday options
        String sBirthday = sTempBirthday;
        // Draws checkmarks and texts from the working values, which equal the stored ones when
        // called from onCreate. The opt-out test ignores case.
        if (sBirthday.isEmpty()) {
            ivBirthdayCheckmark.setVisibility(View.GONE);
            ivBirthdayOptOutCheckmark.setVisibility(View.GONE);
            tvProfileBirthday.setText("");
        } else if (!sBirthday.toUpperCase().equals("OPTED_OUT")) {
            ivBirthdayCheckmark.setVisibility(View.VISIBLE);
            ivBirthdayOptOutCheckmark.setVisibility(View.GONE);
            String profileFormattedBirthday =
                    Utils.convertDateToDisplayFormat(sBirthday);
            tvProfileBirthday.setText(profileFormattedBirthday);
            tvBirthdayEntryText.setText(profileFormattedBirthday);
        } else {  // original opt-out set so display it
            ivBirthdayCheckmark.setVisibility(View.GONE);
            ivBirthdayOptOutCheckmark.setVisibility(View.VISIBLE);
            tvProfileBirthday.setText("");
        }
        // zip code options
        String sZipCode = sTempZipCode;
        // Zip follows the same three cases; a real zip is also copied into the edit field so it
        // can be changed.
        if (sZipCode.isEmpty()) {
            ivZipCodeCheckmark.setVisibility(View.GONE);
            ivZipCodeOptOutCheckmark.setVisibility(View.GONE);
            tvProfileZipCode.setText("");
        } else if (!sZipCode.toUpperCase().toUpperCase().equals("OPTED_OUT")) {
            ivZipCodeCheckmark.setVisibility(View.VISIBLE);
            ivZipCodeOptOutCheckmark.setVisibility(View.GONE);
            tvProfileZipCode.setText(sZipCode);
            etZipCodeEntryText.setText(sZipCode);
        } else {  // original opt-out set so display it
            ivZipCodeCheckmark.setVisibility(View.GONE);
            ivZipCodeOptOutCheckmark.setVisibility(View.VISIBLE);
            tvProfileZipCode.setText("");
        }
        // finally check if accept button can be displayed
        updateAcceptButton();
    }

    // *************************************************************************
    // save profile data to AWS DynamoDB in the background
    private void saveDataToProfile(boolean bBirthdayChanged,
                                   boolean bZipCodeChanged) {
        // Passes the two change flags unchanged to DynamoDBManager.saveProfileData on a one-shot
        // worker thread. This method returns before the save completes, which is why callers can
        // finish the activity straight after.
        ExecutorService executor = Executors.newSingleThreadExecutor();  // ************
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            int returnVal = 24;
            long start = System.currentTimeMillis();

            @Override
            public void run() {
                // Background work here
                String sFeature = MainActivity.sFeature;
                returnVal = DynamoDBManager.saveProfileData(bBirthdayChanged,
                        bZipCodeChanged);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long elapsedMillis =
                                (System.currentTimeMillis() - start);
                        int nReturnVal = returnVal;
                    }
                });
            }
        });
        // Lets the submitted save run to the end while the executor accepts nothing more.
        executor.shutdown();
    }

    // *************************************************************************
    // display first-time help for zip code or birthday entry
    private void showProfileHelp(boolean bZipEntry) {
        // true selects the zip help and false the birthday help. Unlike the change help, this one
        // does not scroll.
        Resources res = getResources();
        String sHelpText = res.getString(R.string.profile_first_time_help_zip_code);
        if (!bZipEntry) {
            sHelpText = res.getString(R.string.profile_first_time_help_birthday);
        }
        SpannableStringBuilder bullet_help =
                Utils.bulletizeString(context, "", sHelpText, "");
        tvProfileHelp.setText(bullet_help);
        tvProfileHelp.setVisibility(View.VISIBLE);
        if (!bShortDisplayDetected) {
            rlZipSpacer2.setVisibility(View.VISIBLE);
        }
    }

    // *************************************************************************
    private void showSoftKeyboard(Activity activity, View v) {
        // After a 120 ms delay it shows the cursor, marks the zip checkbox (hiding the zip opt-out
        // and rechecking Accept) and asks the input service for the keyboard.
        final View view = v;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
        etZipCodeEntryText.setCursorVisible(true);
        zipCodeCheckboxClicked();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 120L);
    }

    // *************************************************************************
    private void updateAcceptButton() {
        // Accept is enabled when the zip is set (five characters with the zip checkmark, or the
        // zip opt-out) and the birthday is set (non-empty date text with its checkmark, or the
        // birthday opt-out). Since && binds tighter than ||, the zip opt-out alone passes the zip
        // test: field "1234" with the zip checkmark fails, with the zip opt-out it passes.
        boolean bFlag = true;
        // check valid info in data fields for enable of accept button
        if (etZipCodeEntryText.getText().length() == 5 &&   // must have zip code field checked
                ivZipCodeCheckmark.getVisibility() == View.VISIBLE ||
                ivZipCodeOptOutCheckmark.getVisibility() == View.VISIBLE) {
            // and either birthday checked or birthday opt out checked
            if ((tvBirthdayEntryText.getText().toString().isEmpty() ||
                    ivBirthdayCheckmark.getVisibility() != View.VISIBLE) &&
                            ivBirthdayOptOutCheckmark.getVisibility() != View.VISIBLE) {
                bFlag = false;
            }
        } else {
            bFlag = false;
        }
        if (bFlag) {
            enableAcceptButton();
            // While no birthday is stored, each enable replaces the help with the first-time
            // birthday help.
            if (sInitialBirthday.isEmpty()) {
                showProfileHelp(false);
            }
        } else {
            disableAcceptButton();
        }
    }

    // *************************************************************************
    private void zipCodeCheckboxClicked() {
        // Acts only when switching from unchecked or opted out. When showSoftKeyboard calls it
        // with the checkmark already shown, nothing happens. Requesting focus starts the keyboard
        // through the focus listener.
        if (ivZipCodeCheckmark.getVisibility() != View.VISIBLE) {
            ivZipCodeCheckmark.setVisibility(View.VISIBLE);
            ivZipCodeOptOutCheckmark.setVisibility(View.GONE);
            etZipCodeEntryText.requestFocus();
            updateAcceptButton();
            processProfileChangeHelp();
        }
    }

    // *************************************************************************
    private void zipCodeOptOutCheckboxClicked() {
        // sTempZipCode is set after the checks, which read the checkmarks and field text rather
        // than this value. The field text is kept, so unticking opt-out later brings the old entry
        // back.
        if (ivZipCodeOptOutCheckmark.getVisibility() != View.VISIBLE) {
            ivZipCodeOptOutCheckmark.setVisibility(View.VISIBLE);
            ivZipCodeCheckmark.setVisibility(View.GONE);
            updateAcceptButton();
            processProfileChangeHelp();
            sTempZipCode = "OPTED_OUT";
            tvProfileZipCode.setText("");
        }
    }

    // *************************************************************************
    // *************************************************************************
    // *************************************************************************
    // region OVERRIDE FUNCTIONS
    // *************************************************************************
    // *************************************************************************
    public void checkBirthdayOptOutOnExit() {
        // if the stored birthday is opted out, save the profile on exit
        if (DynamoDBManager.userProfile.getBirthday().equals("OPTED_OUT")) {
            // Both change flags are false. The save runs on its own thread and continues after
            // finish().
            saveDataToProfile(false, false);
        }
        // leaving the start-up pass continues to Home, as Accept does
        if (MainActivity.bStartupProfileData) {
            // Startup ends the same way as through Accept: continue to home, then clear the flag.
            MainActivity.getInstance().processContinueToHome();
            MainActivity.bStartupProfileData = false;
        }
    }

    // *************************************************************************
    @Override
    public void onBackPressed() {
        // Back is ignored while the progress indicator is busy. It is also ignored on the startup
        // pass while either stored value is empty, which leaves Accept as the only exit.
        if (MainActivity.isProgressIndicatorBusy()) {
            return;
        }
        if (MainActivity.bStartupProfileData &&
            (sInitialBirthday.isEmpty() || sInitialZipCode.isEmpty())) {
            return;
        }
        // The exit save and the startup hand-off run before the activity closes.
        checkBirthdayOptOutOnExit();
        finish();  // close the activity
    }

    // *************************************************************************
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_data);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.custom_action_bar);
        actionBar.setElevation(0);  // no drop shadow in action bar
        // Zeroes the toolbar's content insets so the custom action-bar view spans the full width.
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();//get access to the toolbar;
        parent.setContentInsetsAbsolute(0, 0);
        // context and MainActivity.currentContext are set before any dialog or help text is built,
        // since those use context.
        context = this;
        MainActivity.currentContext = this;
        // rootView is the view the progress indicator is shown over during the zip lookup.
        rootView = (ViewGroup) getWindow().getDecorView().getRootView();

        // initialize profile data
        sInitialBirthday = DynamoDBManager.userProfile.getBirthday();
        // Working and last-entered values start as the stored ones; refreshViews draws the screen
        // from them further down.
        sTempBirthday = sInitialBirthday;
        sLastEnteredBirthday = sInitialBirthday;
        sInitialZipCode = DynamoDBManager.userProfile.getZipCode();
        sTempZipCode = sInitialZipCode;
        btnBack = findViewById(R.id.btnBack);
        etZipCodeEntryText = findViewById(R.id.et_ZipCodeEntryText);
        tvProfileBirthday = findViewById(R.id.tv_ProfileBirthday);
        tvProfileZipCode = findViewById(R.id.tv_ProfileZipCode);
        rlZipSpacer2 = findViewById(R.id.rl_ZipSpacer2);
        tvProfileHelp = findViewById(R.id.tv_ProfileHelp);
        svProfile = findViewById(R.id.sv_Profile);
        btnAccept = findViewById(R.id.btn_Accept);
        bScrollLatched = false;

        // short display: normal or smaller screen layout under 720 dp high
        DisplayMetrics myMetrics = getResources().getDisplayMetrics();
        // Screen height in dp. For example, 1920 px at density 3.0 is 640 dp, below 720, so with a
        // normal or smaller screen layout the display counts as short.
        int nLayoutHeight = (int) (myMetrics.heightPixels / myMetrics.density);
        if (DynamoDBManager.screenLayout <= Configuration.SCREENLAYOUT_SIZE_NORMAL &&
                nLayoutHeight < 720) {
            bShortDisplayDetected = true;
            TextView tv_ProfileHelpDivider = findViewById(R.id.tv_ProfileHelpDivider);
            LinearLayout ll_ZipCodeEntry = findViewById(R.id.ll_ZipCodeEntry);
            TextView tv_ProfileBirthdayLabel = findViewById(R.id.tv_ProfileBirthdayLabel);
            TextView tv_ProfileZipCodeLabel = findViewById(R.id.tv_ProfileZipCodeLabel);
            tv_ProfileHelpDivider.setVisibility(View.GONE);
            RelativeLayout rl_ZipSpacer1 = findViewById(R.id.rl_ZipSpacer1);
            rl_ZipSpacer1.setVisibility(View.GONE);

            Resources res = getResources();
            // Converts a dp resource to pixels, adding 0.5 so the cast rounds: 60 dp at density
            // 2.75 gives 165.5, stored as 165.
            int nDeviceHeight =
                (int)(res.getInteger(R.integer.zip_code_height_device) *
                myMetrics.density + 0.5f);  // needs 0.5 conversion for dp
            ll_ZipCodeEntry.getLayoutParams().height = nDeviceHeight;  // pixels per DPI
            ll_ZipCodeEntry.setPadding(0, res.getInteger(R.integer.zip_code_padding_top),
                    0, res.getInteger(R.integer.zip_code_padding_bottom));
            // Margin in pixels added below the birthday opt-out text to find where the help
            // begins.
            float fHelpMargin = res.getDimension(R.dimen.details_margin_top);
            int nHelpMarginTop = (int) fHelpMargin;
            // Found only here; only the short-display touch handler below uses it.
            tvBirthdayOptOutEntryText = findViewById(R.id.tv_BirthdayOptOutEntryText);

            int nTextSize = res.getInteger(R.integer.layout_text_size);
            tv_ProfileBirthdayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, nTextSize);
            tv_ProfileZipCodeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, nTextSize);

            // On short displays, the first touch of a gesture on an entry area scrolls the content
            // to the top or the bottom. Which way depends on whether the touch lies above the help
            // position.
            svProfile.setOnTouchListener(new View.OnTouchListener() {
                @Override  // reset scroll to top at press of entry widgets
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!bScrollLatched) {
                                bScrollLatched = true;  // request help divider posn.
                                // scrolling must be toward top so must be above edit
                                if (!bSoftKeyFocus) {   // edit not active
                                    // Help position in scroll-content coordinates: the text's
                                    // bottom plus the margin, plus the top of each ancestor up to
                                    // the ScrollView, because getBottom and getTop are relative to
                                    // the direct parent. For example, bottom 300, margin 24 and
                                    // ancestors at 100 and 50 give 474.
                                    int nHelpPosn = tvBirthdayOptOutEntryText.getBottom() + nHelpMarginTop;
                                    View parent = tvBirthdayOptOutEntryText;
                                    while (true) {  // sums top offsets of parents until at ScrollView
                                        parent = (View) parent.getParent();
                                        if (parent.equals(svProfile)) {
                                            break;
                                        }
                                        nHelpPosn += parent.getTop();
                                    }
                                    // Touch Y is relative to the ScrollView, so the scroll offset
                                    // is subtracted from the help position to put both in one
                                    // frame. With help 474, scroll 200 and a touch at 250, the
                                    // touch is above the help, and the view resets to the top.
                                    int nTouchPosn = (int) motionEvent.getY();
                                    // scroll visible area
                                    int nVisible = svProfile.getBottom();
                                    // offset of visible top of scroll from origin
                                    int nScroll = svProfile.getScrollY();
                                    // touched entry value is at visible top for anything less
                                    if (nTouchPosn <  (nHelpPosn - nScroll)) {
                                        svProfile.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // when not at top, reset to top
                                                svProfile.scrollTo(0, 0);
                                            }
                                        });
                                    } else {
                                        // scroll bottom can hide top of touched entry
                                        svProfile.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // bottom always visible in scroll setup
                                                svProfile.scrollTo(0, svProfile.getBottom());
                                            }
                                        });
                                    }
                                } else {  // edit position does not change because is active
                                    // While the zip field is being edited, the touch ends editing
                                    // instead; the focus listener takes focus back if fewer than
                                    // five characters are entered.
                                    etZipCodeEntryText.clearFocus();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            bScrollLatched = false;
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the ScrollView and its children handle the touch as
                    // usual.
                    return false;  // process entry touch event
                }
            });
        }

        // The custom field calls this when entry is dismissed. Focus is released only for a full
        // zip, and true is returned either way.
        etZipCodeEntryText.setHandleEntryDismiss(new CustomEditText.HandleEntryDismiss() {
            @Override
            public boolean dismissEntryWidget() {
                if (etZipCodeEntryText.getText().length() == 5) {
                    etZipCodeEntryText.clearFocus();
                }
                return true;
            }
        });
        etZipCodeEntryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_DONE:
                        // Clearing focus fires the focus listener, which takes focus back unless
                        // five characters are present.
                        v.clearFocus();
                        // only allow valid zip code length
                        if (etZipCodeEntryText.getText().length() == 5) {
                            String sNewZipCode = etZipCodeEntryText.getText().toString();
                            tvProfileZipCode.setText(sNewZipCode);
                            updateAcceptButton();
                            processProfileChangeHelp();
                            // The working zip is updated only for a full entry; shorter text
                            // leaves the previous value.
                            sTempZipCode = sNewZipCode;
                        }
                        break;
                    // Next and previous are consumed without moving focus; other actions return
                    // false for default handling.
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        etZipCodeEntryText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {           // soft keyboard focus gained
                    // The flag skips repeated focus-gain events, so the keyboard is requested once
                    // per editing session.
                    if (!bSoftKeyFocus) { // already processed event for gain
                        etZipCodeEntryText.setCursorVisible(true);
                        bSoftKeyFocus = true;
                        showSoftKeyboard(ProfileDataActivity.this, etZipCodeEntryText);
                    }
                } else {                  // soft keyboard focus lost (etZipEntry/dismissed)
                    // only allow finish when a full zip code is entered
                    if (etZipCodeEntryText.getText().length() != 5) {
                        // Focus is taken back, which keeps editing open until exactly five
                        // characters are entered.
                        etZipCodeEntryText.requestFocus();
                    } else {
                        // Editing ends here: the flag that blocks the back button is cleared, and
                        // the change help is recomputed.
                        bSoftKeyFocus = false;
                        etZipCodeEntryText.setCursorVisible(false);
                        hideSoftKeyboard(ProfileDataActivity.this, etZipCodeEntryText);
                        processProfileChangeHelp();
                    }
                }
            }
        });

        // region CHECKBOX SETUP
        bBirthdayEntryBusy = false;
        // Checkmarks are looked up before refreshViews, which sets their visibility from the
        // working values.
        ivBirthdayCheckmark = findViewById(R.id.iv_BirthdayCheckmark);
        ivBirthdayOptOutCheckmark = findViewById(R.id.iv_BirthdayOptOutCheckmark);
        ivZipCodeCheckmark = findViewById(R.id.iv_ZipCodeCheckmark);
        ivZipCodeOptOutCheckmark = findViewById(R.id.iv_ZipCodeOptOutCheckmark);
        tvBirthdayEntryText = findViewById(R.id.tv_BirthdayEntryText);
        // Tapping the shown date reopens the picker, the same as tapping its checkbox.
        tvBirthdayEntryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthdayCheckboxClicked();
            }
        });
        ImageButton ibBirthdayCheckbox = findViewById(R.id.ib_BirthdayCheckbox);
        ibBirthdayCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthdayCheckboxClicked();
            }
        });
        ImageButton ibBirthdayOptOutCheckbox = findViewById(R.id.ib_BirthdayOptOutCheckbox);
        ibBirthdayOptOutCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthdayOptOutCheckboxClicked();
            }
        });
        ImageButton ibZipCodeCheckbox = findViewById(R.id.ib_ZipCodeCheckbox);
        ibZipCodeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zipCodeCheckboxClicked();
            }
        });
        ImageButton ibZipCodeOptOutCheckbox = findViewById(R.id.ib_ZipCodeOptOutCheckbox);
        ibZipCodeOptOutCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zipCodeOptOutCheckboxClicked();
            }
        });

        // endregion

        bSoftKeyFocus = false;
        // refreshViews ends with updateAcceptButton, so Accept reflects the stored data from the
        // start.
        refreshViews();
        // On the startup pass with missing data, the back button is hidden and the first-time zip
        // help is shown.
        if (MainActivity.bStartupProfileData &&
            (sInitialBirthday.isEmpty() || sInitialZipCode.isEmpty())) {
            btnBack.setVisibility(View.GONE);
            showProfileHelp(true);
        } else {
            // Otherwise the back button leaves through the same exit step as the system back,
            // unless the zip field is being edited.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // allow cancel of soft keyboard rather than close activity
                    if (!bSoftKeyFocus) {
                        // Runs the exit save and startup hand-off before closing.
                        checkBirthdayOptOutOnExit();
                        finish();
                    }
                }
            });
        }
    }

    // *************************************************************************
    @Override
    public void onResume() {
        // Recomputes Accept on each resume, since checkmark and field state may have changed while
        // paused.
        super.onResume();
        updateAcceptButton();
        // Restores the editing state: the keyboard comes back if zip editing was active, and
        // otherwise stray focus is cleared.
        if (bSoftKeyFocus) {
            etZipCodeEntryText.requestFocus();
            showSoftKeyboard(ProfileDataActivity.this, etZipCodeEntryText);
        } else {
            etZipCodeEntryText.clearFocus();
        }
        // Registers this activity again as MainActivity's current context after another screen may
        // have replaced it.
        MainActivity.currentContext = context;
    }

    // *************************************************************************
    // endregion OVERRIDE FUNCTIONS
    // *************************************************************************

    // *************************************************************************
    // endregion GENERAL FUNCTIONS
    // *************************************************************************

    // *************************************************************************
    private boolean bBirthdayEntryBusy;
    /**
     * Set in onCreate to the window's root view and passed to the progress indicator.
     */
    ViewGroup rootView;
    /**
     * Set to this activity in onCreate and used to build dialogs and help text.
     */
    Context context;
    private DatePickerDialog dpDialog;
}
