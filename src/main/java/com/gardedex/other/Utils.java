/*
 * Static helpers for an Android app: Pacific-time date strings, screen metrics and unit
 * conversions, sizing and styling of AlertDialogs, help text built from the configuration that
 * DynamoDBManager holds, a support link with device details, bitmaps from a URL or a QR code, and
 * short number formats. The static context field is set only by the constructor, so an instance
 * must be built before the methods that read it are called. Other methods get their Context from
 * MainActivity.currentContext or FacebookSdk.getApplicationContext() instead. For dialogs,
 * setDialogButtonColor must run before show(), because it only installs a listener. setDialogText
 * and setMaxDialogHeight must run after show(), because they look up the dialog's inflated views.
 */
package com.gardedex.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.FacebookSdk;
import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Reward;
import com.gardedex.util.ImprovedBulletSpan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.threeten.bp.Clock;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String LOG_TAG = "Utils";

    /**
     * Shared by every instance and every static method that reads it. Each new Utils(...) replaces
     * the value for all callers. Until the first instance is built it is null, so
     * getScreenWidthPixels, getIconSizePixels, getDisplayScaledDensity and the version part of
     * startSupportURI would throw.
     */
    private static Context context;

    /**
     * The only place the static context is assigned; the object built here is needed only for the
     * two instance methods and for that side effect.
     */
    public Utils(Context context) {
        this.context = context;
    }

    public static void logDebug(final String tag, String text, boolean all) {
        final int maxLogSize = 4000;

        // Log output is disabled; only the split point of an oversized message is still worked out.
        if (text.length() > maxLogSize) {
            // The message is cut into a first piece of at most maxLogSize characters, and the rest
            // is kept in text.
            String text1 = text.substring(0, maxLogSize);
            int splitIndex = maxLogSize;
            int lastNewLine = text1.lastIndexOf('\n');
            // A newline is used as the split point only when it falls in the last quarter of the
            // chunk. For a 5000-char text with its last newline in the first 4000 chars at 3500,
            // the split is at 3500; if that newline is at 2000, the split stays at 4000.
            if (lastNewLine >= 3000) {
                text1 = text1.substring(0, lastNewLine);
                splitIndex = lastNewLine;
            }
            text = text.substring(splitIndex);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns "" for a null context. Otherwise it returns the localized label when the manifest
     * label is a resource id, else the plain label text.
     */
    public static String getApplicationName(Context context) {
        String applicationName = "";
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            applicationName =
                    stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        }
        return applicationName;
    }

    public static boolean isMotionEventInsideView(View view, MotionEvent event) {
        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // Event coordinates are relative to the view, so adding left/top moves them into the
        // parent's frame that the Rect uses. The test then reduces to 0 <= x < width and 0 <= y <
        // height. The (int) casts truncate toward zero, so an x of -0.5 becomes 0 and counts as
        // inside.
        return rect.contains(view.getLeft()+(int)event.getX(), view.getTop()+(int)event.getY());
    }

    /**
     * Available system memory in bytes, read through the FacebookSdk application context, so it
     * does not depend on the static context field.
     */
    public static long getAvailableMemory() {
        Context applicationContext = FacebookSdk.getApplicationContext();
        ActivityManager actManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    public static long getEpochSeconds() {
        return Instant.now().getEpochSecond();
    }

    /**
     * True once at least elapsedSeconds whole seconds have passed since startEpochSeconds. For
     * example, a start of 1000 and now 1060 give 60, which satisfies a limit of 60.
     */
    public static boolean timeElapsedSecs(long elapsedSeconds, long startEpochSeconds) {
        long elapsed = getEpochSeconds() - startEpochSeconds;
        return elapsed >= elapsedSeconds;
    }

    public static String getPurchaseHistoryFormattedDate(String givenDate) {
        // Eight spaces, the width of an MM/dd/yyyy result, are returned on any failure so table
        // columns stay aligned.
        String result = "        ";
        try {
            result = convertDateToTokenDateFormat(givenDate);
        } catch(Exception e) {

        }
        return result;
    }

    public static String dayOfWeekGivenDate(String givenDate) {
        String result = "";
        try {
            // Only the leading yyyy-MM-dd part is parsed, so any time or offset after it is
            // ignored. A string shorter than 10 chars lands in the catch and yields "".
            String correctDate = givenDate.substring(0, 10);
            DateTimeFormatter correctDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd");

            DayOfWeek correctDateRW = LocalDate.parse(correctDate, correctDateFormat).getDayOfWeek();
            // The English day name gets a leading space so callers can append it directly to a
            // date; the result is empty on failure.
            result = " " + correctDateRW.getDisplayName(TextStyle.FULL, Locale.US);
        } catch(Exception e) {

        }
        return result;
    }

    public static String getNowDateTimePT() {
        return zdtToDTF(getNowDateTimePTwithZoneID());
    }

    /**
     * The clock's instant is the current UTC instant, shown in the America/Los_Angeles zone, which
     * follows standard and daylight time.
     */
    public static ZonedDateTime getNowDateTimePTwithZoneID() {
        ZoneId zid = ZoneId.of("America/Los_Angeles");
        return ZonedDateTime.ofInstant(Clock.system(zid).instant(), zid);
    }

    /**
     * The first 10 characters of ZonedDateTime.toString() are always the ISO yyyy-MM-dd local date
     * in Pacific time.
     */
    public static String getNowDatePT() {
        return getNowDateTimePTwithZoneID().toString().substring(0, 10);
    }

    public static String getPurchaseHistoryFormattedTime(String givenDateTime) {
        String result = "     ";
        try {
            // Characters 11 to 15 of an ISO yyyy-MM-ddTHH:mm... string are HH:mm. Five spaces, the
            // same width, are returned when the input is null or too short.
            result = givenDateTime.substring(11, 16);
        } catch(Exception e) {

        }
        return result;
    }

    /**
     * The current UTC instant with millisecond precision and a literal Z suffix, the same shape
     * that getRelativeDate's first parser accepts.
     */
    public static String isoDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date());
    }

    /**
     * The text is parsed without a zone, read as UTC, then moved to the same instant in Pacific
     * time. For example, 03:00 UTC becomes 20:00 the previous day under the -07:00 offset, or
     * 19:00 under -08:00.
     */
    public static ZonedDateTime convertUTCstringToZdtPT(String utc, DateTimeFormatter dtf) {
        return LocalDateTime.parse(utc, dtf).atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.of("America/Los_Angeles"));
    }

    /**
     * Turns a ZonedDateTime into a yyyy-MM-ddTHH:mm:ss.SSS string with no offset. The input's
     * toString must have at least 23 characters, which holds while the zone or offset is appended.
     */
    public static String zdtToDTF(ZonedDateTime zdt) {

        String result = zdt.toString().substring(0, 23);
        // ZonedDateTime.toString omits the fraction when it is zero. For example, with
        // ...T10:15:30-07:00[...], position 19 is '-', so the result becomes ...T10:15:30.000.
        if (result.charAt(19) != '.' || result.substring(19, 23).contains("-")) {
            result = result.substring(0, 19) + ".000";
        }
        return result;
    }

    /**
     * Returns the yyyy-MM-dd date that lies periodDays after the given date, or "" when both
     * parsers reject the input. A negative periodDays counts backward.
     */
    public static String getRelativeDate(String absoluteDate, int periodDays) {

        ZonedDateTime givenZdt;
        // A bare yyyy-MM-dd date is treated as Pacific midnight with a fixed -07:00 offset.
        if (absoluteDate.length() == 10) {
            absoluteDate = absoluteDate + "T00:00:00.000-07:00";
        }

        try {
            // This parser takes only strings ending in a literal Z; those are read as UTC and
            // shifted to Pacific, which can move the date back a day. An offset string, including
            // the padded bare date, throws here and goes to the second parser.
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            givenZdt = convertUTCstringToZdtPT(absoluteDate, dtf);
            if (givenZdt == null) {
                return "";
            }
        } catch (Exception e) {
            // Offset strings keep their own offset here; they are not converted to Pacific time.
            try {
                DateTimeFormatter dtfExtended = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXXXX");
                givenZdt = ZonedDateTime.parse(absoluteDate, dtfExtended);
            } catch (Exception ex) {
                e.getMessage();
                return "";
            }
        }
        // The date part is taken after the days are added, so the offset chosen above decides
        // which calendar day the count starts from.
        ZonedDateTime relativeZdt = givenZdt.plusDays(periodDays);
        return relativeZdt.toString().substring(0, 10);
    }

    /**
     * Uses the history period from the shared configuration object, which must already be loaded.
     */
    public static String getArchiveDate(String absoluteDate) {
        return getRelativeDate(absoluteDate, DynamoDBManager.mcFileData.getHistoryPeriodDays());
    }

    /**
     * Returns whole years of age on today's Pacific date, or Integer.MIN_VALUE when birthDate is
     * not an ISO yyyy-MM-dd date.
     */
    public static int calculateAge(CharSequence birthDate) {
        int age;
        LocalDate today = LocalDate.now(ZoneId.of("America/Los_Angeles"));

        LocalDate bday;
        try {
            DateTimeFormatter dtf = DateTimeFormatter.ISO_LOCAL_DATE;
            bday = LocalDate.parse(birthDate, dtf);
        } catch (Exception e) {
            e.getMessage();
            return Integer.MIN_VALUE;
        }
        age = today.getYear() - bday.getYear();
        // The year difference is one too high until this year's birthday has passed. For example,
        // someone born 30 calendar years ago whose birthday is still ahead this year gets 30,
        // which drops to 29.
        if (bday.plusYears(age).compareTo(today) > 0) {
            age--;
        }
        return age;
    }

    public static boolean isEmailValid(String input) {
        String trimmedInput = input.trim();
        // The input is trimmed first. The local part allows word characters, dots and hyphens. The
        // domain needs at least one label followed by a dot, and it must end in 2 to 4 letters,
        // checked case-insensitively, so a longer final label fails.
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(trimmedInput);
        matcher.matches();
        return matcher.matches();
    }

    /**
     * Reads the static context, so a Utils instance must exist first; the width is the default
     * display's size in pixels.
     */
    public static int getScreenWidthPixels() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getScreenHeightPixels() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * The icon size is the scaled title-text size multiplied by the iconSizeFactor fraction
     * resource; the local factor 1.0 leaves that product unchanged.
     */
    public static int getIconSizePixels() {
        TypedValue tValue = new TypedValue();
        Resources resources = context.getResources();
        final float scaleFactor = 1.0f;
        resources.getValue(R.fraction.iconSizeFactor, tValue, true);
        return getScaledIconSizePixels(scaleFactor * tValue.getFloat());
    }

    /**
     * The screen width in dp is divided by the motherLodeScreenFactor resource, giving a ratio to
     * a reference width. That ratio scales the textTitleFactor size, which is converted to pixels
     * and then multiplied by scaleFactor. With a 411dp screen and a factor resource of 411, the
     * ratio is 1 and the base size is textTitleFactor dp.
     */
    public static int getScaledIconSizePixels(float scaleFactor) {
        TypedValue tValue = new TypedValue();
        Resources resources = context.getResources();
        float screenWidth = getNormalizedScreenWidthDensityPixels();
        resources.getValue(R.fraction.motherLodeScreenFactor, tValue, true);
        float screenDeviation = screenWidth / tValue.getFloat();
        resources.getValue(R.fraction.textTitleFactor, tValue, true);
        // dpToPx truncates, and the later multiply by scaleFactor is rounded, so two truncation or
        // rounding steps affect the result.
        int result = dpToPx(screenDeviation * tValue.getFloat());
        return Math.round(result * scaleFactor);
    }

    /**
     * Uses the system display metrics, including the user's font scale, and truncates toward zero.
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Truncates: at density 2.625, 10dp gives 26.25, which becomes 26px. The system resources are
     * used, not the app's context.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * The float overload gives the same truncated result through TypedValue, so 3.2dp at density
     * 2.625 becomes 8px.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Truncates: at density 2.625, 100px gives 38dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Width in dp from the FacebookSdk application context, for example 1080px / 2.625 = 411.4dp.
     */
    public static float getScreenWidthDensityPixels() {
        DisplayMetrics displayMetrics = FacebookSdk.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels / displayMetrics.density;
    }

    public static float getDisplayScaledDensity() {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The same width-in-dp calculation, but through MainActivity.currentContext, which must be
     * set; the dialog and bullet sizing relies on this variant.
     */
    public static float getNormalizedScreenWidthDensityPixels() {
        DisplayMetrics displayMetrics = MainActivity.currentContext.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels / displayMetrics.density;
    }

    public static float getNormalizedScreenHeightDensityPixels() {
        DisplayMetrics displayMetrics = MainActivity.currentContext.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels / displayMetrics.density;
    }

    public static float getScreenHeightDensityPixels() {
        DisplayMetrics displayMetrics = FacebookSdk.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels / displayMetrics.density;
    }

    /**
     * Sets the dialog width to percent of the activity's visible frame width and keeps the current
     * height setting. Any failure, for example if currentContext is not an Activity, is caught,
     * and the dialog keeps its size.
     */
    public static void setScreenWidthPercent(AlertDialog dialog, float percent) {
        Rect sizeRect = new Rect();
        try {
            Activity activity = (Activity) MainActivity.currentContext;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(sizeRect);
            int dialogWidth = (int)(sizeRect.width() * percent);
            int dialogHeight = dialog.getWindow().getAttributes().height;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        } catch(Exception e) {
            e.getMessage();
        }
    }

    /**
     * With a 411dp screen the dialog gets 95% of the width; below 405dp it gets 98%; at 500dp and
     * above it gets 70%.
     */
    public static void adjDialogScreenWidthIfneeded(AlertDialog dialog) {
        // narrower screens give the dialog a larger share of the visible width
        float screenWidthDP = getScreenWidthDensityPixels();
        float percent = 0.7f;
        if (screenWidthDP < 500) {
            percent = 0.95f;
            if (screenWidthDP < 405) {
                percent = 0.98f;
            }
        }
        setScreenWidthPercent(dialog, percent);
    }

    /**
     * The listener runs when the dialog is shown and styles the positive, negative and neutral
     * buttons in that order, so all three must exist at that point.
     */
    public static void setDialogButtonColor(AlertDialog dialog) {
        // style the buttons once the dialog is shown
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog1) {
                // Each button gets the bold style of requiredfont, no forced capitals and its own
                // color resource.
                Typeface tfTarget = ResourcesCompat.getFont(MainActivity.currentContext, R.font.requiredfont);
                Resources resources = MainActivity.currentContext.getApplicationContext().getResources();

                TextView tView = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                tView.setTextColor(resources.getColor(R.color.dialog_positive, null));
                tView.setTypeface(tfTarget, Typeface.BOLD);
                tView.setAllCaps(false);

                tView = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                tView.setTextColor(resources.getColor(R.color.dialog_negative, null));
                tView.setTypeface(tfTarget, Typeface.BOLD);
                tView.setAllCaps(false);

                tView = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                tView.setTextColor(resources.getColor(R.color.dialog_neutral, null));
                tView.setTypeface(tfTarget, Typeface.BOLD);
                tView.setAllCaps(false);
            }
        });
    }

    /**
     * Must be called after show(), since the message, title and buttons are looked up among the
     * dialog's inflated views.
     */
    public static void setDialogText(AlertDialog dialog) {
        Resources resources = MainActivity.currentContext.getResources();
        TypedValue tValue = new TypedValue();
        float screenWidthFactor = getNormalizedScreenWidthDensityPixels();
        // The ratio of the starting density dpi to the adjusted density dpi undoes any density
        // change, so text keeps the same apparent size.
        float dialogScaleFactor = ((float) MainActivity.initialDensityDpi) / MainActivity.adjDensityDpi;
        resources.getValue(R.fraction.motherLodeScreenFactor, tValue, true);
        float screenFactor = tValue.getFloat();
        // The scale is the screen width ratio times the density ratio. For example, a 411dp
        // screen, a factor resource of 411 and equal densities give 1.0. Each text size is then
        // its fraction resource value in dip.
        float normalizedFactor = (screenWidthFactor / screenFactor) * dialogScaleFactor;

        TextView tMessage = dialog.findViewById(android.R.id.message);
        TextView tTitle = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView tPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView tNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        TextView tNeutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

        Typeface tfTarget = ResourcesCompat.getFont(MainActivity.currentContext, R.font.requiredfont);
        tMessage.setTypeface(tfTarget, Typeface.NORMAL);
        resources.getValue(R.fraction.textMessageIntFactor, tValue, true);
        float messageFactor = tValue.getFloat();
        tMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalizedFactor * messageFactor);
        tMessage.setSingleLine(false);

        tfTarget = ResourcesCompat.getFont(MainActivity.currentContext, R.font.requiredfontbold);
        tTitle.setTypeface(tfTarget, Typeface.NORMAL);
        resources.getValue(R.fraction.textTitleFactor, tValue, true);
        messageFactor = tValue.getFloat();
        tTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalizedFactor * messageFactor);

        resources.getValue(R.fraction.textButtonFactor, tValue, true);
        messageFactor = tValue.getFloat();
        tPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalizedFactor * messageFactor);
        tNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalizedFactor * messageFactor);
        tNeutral.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalizedFactor * messageFactor);
        // keep main activity size
        if (MainActivity.currentContext == MainActivity.appActivityContext) {
            return;
        }

        // widen the dialog to a share of the visible frame that depends on the screen size
        Rect sizeRect = new Rect();

        // The width share depends on the screen: layouts of LARGE size or bigger get 76%, screens
        // of 400dp or less get 92%, and others get 84%. Failures are caught and the width is left
        // as it is.
        try {
            int screenLayout = resources.getConfiguration().screenLayout;
            screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
            float percent;
            if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                percent = 0.76f;
            } else if (screenWidthFactor <= 400) {
                percent = 0.92f;
            } else {
                percent = 0.84f;
            }
            Activity activity = (Activity) MainActivity.currentContext;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(sizeRect);
            int w = Math.round(sizeRect.width() * percent);
            dialog.getWindow().setLayout(w, dialog.getWindow().getAttributes().height);
        } catch(Exception e) {
            e.getMessage();
        }

    }

    /**
     * Builds a dialog with one OK button that only closes it and that back or an outside tap
     * cannot dismiss. Button styling is installed before show(), and text sizing is applied after,
     * as those calls need.
     */
    public static AlertDialog showGenericMessage(String header, String bodyText, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert_NoTitle);

        builder.setTitle(header);
        builder.setMessage(bodyText);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Utils.setDialogButtonColor(dialog);
        dialog.show();
        setDialogText(dialog);
        return dialog;
    }

    /**
     * Replaces the plain message with a bulleted version, one bullet per line of bodyText.
     * setDialogText then runs again on the updated dialog.
     */
    public static AlertDialog showRewardHelpPopup(String header, String bodyText, Context context) {
        AlertDialog dialog = showGenericMessage(header, bodyText, context);
        TextView helpText = dialog.findViewById(android.R.id.message);
        SpannableStringBuilder bulletList = Utils.bulletizeString(context, "", bodyText, "");
        helpText.setText(bulletList);
        Utils.setDialogText(dialog);
        return dialog;
    }

    public static AlertDialog showPonyExpressHelpPopup(String header, String subheader, String bodyText, Context context) {
        AlertDialog dialog = showGenericMessage(header, bodyText, context);
        TextView helpText = dialog.findViewById(android.R.id.message);
        // The subheader goes in as the unbulleted lead text ahead of the bullet lines.
        SpannableStringBuilder bulletList = Utils.bulletizeString(context, subheader, bodyText, "");
        helpText.setText(bulletList);
        Utils.setDialogText(dialog);
        return dialog;
    }

    /**
     * Returns body, then each line of listString as a bullet paragraph, then footer. An empty
     * listString gives one empty bullet line.
     */
    public static SpannableStringBuilder bulletizeString(Context context, String body, String listString, String footer) {
        final float bullet_gap_dp = 3.2f;

        float scaleFactor;
        float dpi = context.getResources().getDisplayMetrics().density;
        int listIndent = 10;
        int bulletGap;
        String[] lines = listString.split("\n");
        Resources resources = context.getResources();
        TypedValue tValue = new TypedValue();
        float screenWidthFactor = getNormalizedScreenWidthDensityPixels();
        float dialogScaleFactor = ((float) MainActivity.initialDensityDpi) / MainActivity.adjDensityDpi;
        resources.getValue(R.fraction.motherLodeScreenFactor, tValue, true);
        float screenFactor = tValue.getFloat();
        scaleFactor = (screenWidthFactor / screenFactor) * dialogScaleFactor;
        // The 10dp indent and the 3.2dp gap are scaled like the dialog text and converted to
        // pixels, and the +0.5 rounds them. For example, at density 2.625 and scale 1.0 the indent
        // is 26.25+0.5, which becomes 26, and the gap is 8.4+0.5, which becomes 8.
        listIndent = (int)(dpi * listIndent * scaleFactor + 0.5f);
        bulletGap = (int)(dpi * bullet_gap_dp * scaleFactor + 0.5f);

        SpannableStringBuilder output = new SpannableStringBuilder();
        output.append(body);
        for (int i = 0; i < lines.length; i++) {
            CharSequence currentLine = lines[i];

            SpannableString spannableChar = new SpannableString(currentLine);
            spannableChar.setSpan(new ImprovedBulletSpan(bulletGap, listIndent, Color.BLACK), 0, currentLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            output.append(spannableChar);
            // A newline separates bullet lines but does not follow the last one, so the footer
            // continues directly on that line unless it starts with its own newline.
            if (i + 1 < lines.length) {
                output.append("\n");
            }
        }
        output.append(footer);
        return output;
    }

    /**
     * Returns the manifest version name, or "V?" when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String version = "V?";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static String getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionCode = "?";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The integer versionCode is converted to text, with "?" left in place when the lookup
            // fails.
            versionCode = Integer.toString(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Builds the support link from the configured base link by adding query parameters one by one
     * through appendUri. Those parameters are device type, OS, device model, free memory, player
     * id, app title, version, email and name, followed by the encoded message. Any failure,
     * including a missing profile, a base link that is not a valid URI or a null static context,
     * returns null.
     */
    public static URI startSupportURI(String comment) {
        URI supportLink;
        try {
            supportLink = appendUri(DynamoDBManager.mcFileData.getSupportLink(), "devicetype=Android");

            String detailedOSVersion = "OS Version: " + System.getProperty("os.version")
                        + "(" + android.os.Build.VERSION.INCREMENTAL + ")"
                        + " OS API Level: " + android.os.Build.VERSION.SDK_INT;

            supportLink = appendUri(supportLink.toString(), "os=" + detailedOSVersion);

            supportLink = appendUri(supportLink.toString(), "devicemodel=" + Build.MODEL + " (" + Build.PRODUCT + ")");

            // Bytes are divided by 1048576 to get megabytes. For example, 1610612736 bytes is
            // formatted as 1536.000MB, using the default locale's decimal separator.
            Float freeMemory = getAvailableMemory() / 1048576F;

            supportLink = appendUri(supportLink.toString(),"freememory=" + String.format("%.3fMB", freeMemory));

            String playerID = DynamoDBManager.userProfile.getUUID();
            // Only the last 12 characters of the player id are sent; a shorter id makes substring
            // throw, and the method returns null.
            supportLink = appendUri(supportLink.toString(), "playerid=" + playerID.substring(playerID.length() - 12));

            supportLink = appendUri(supportLink.toString(), "apptitle=" + getApplicationName(FacebookSdk.getApplicationContext()));

            supportLink = appendUri(supportLink.toString(), "versionnumber="
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + " ("
                    + getVersionCode(context) + ")");

            supportLink = appendUri(supportLink.toString(), "email=" + DynamoDBManager.userProfile.getVIPEmail());

            supportLink = appendUri(supportLink.toString(), "name=" + DynamoDBManager.userProfile.getName());

            // The comment is encoded, so an "&" or "=" in it stays part of the message.
            supportLink = new URI(supportLink + "&message=" + URLEncoder.encode(comment, "UTF-8").replace("+", "%20"));
        } catch (Exception e) {
            e.getMessage();
            e.getStackTrace();
            // Callers must handle a null result.
            supportLink = null;
        }
        return supportLink;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. It returns 0 when no such
        // resource exists, since valid ids are positive.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getNavBarHeight() {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // Resolves the actionBarSize attribute from the application theme and converts it to
        // pixels; the result stays 0 if the attribute does not resolve.
        if (context.getApplicationContext().getTheme().
                resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,context.getApplicationContext().getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /***
     * Appends the given name=value pair to the query of a URI string,
     * joining it to an existing query with "&".
     */
    public static URI appendUri(String uri, String appendQuery) throws URISyntaxException {
        URI oldUri = new URI(uri);

        // getQuery returns the decoded query, or null when none exists. For example, a query of
        // a=1 plus b=2 gives a=1&b=2, and no query plus b=2 gives b=2.
        String newQuery = oldUri.getQuery();
        if (newQuery == null) {
            newQuery = appendQuery;
        } else {
            newQuery += "&" + appendQuery;
        }

        // The multi-argument constructor re-quotes characters that are illegal in a query, such as
        // spaces. It leaves & and = as they are, so a value containing them would split into extra
        // parameters.
        URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(),
                oldUri.getPath(), newQuery, oldUri.getFragment());
        return newUri;
    }

    /***
     * Opens the URL in the default browsable app, if one can handle it
     */
    public static void openWebPage(Context context, String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Without the resolve check, startActivity would throw ActivityNotFoundException on a
        // device with no app that can view the URL.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static boolean isAirplaneModeOn(Context context) {

        // A missing setting counts as 0, meaning airplane mode is off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Joins three formatted string resources: the minimum purchase, then the daily and period
     * entry limits only when the bonus flag is true, then the promo link. A null flag throws on
     * unboxing.
     */
    public static String getGDGRaidersHelpText(Boolean hasGDGRBonus) {
        Resources resources = MainActivity.currentContext.getResources();
        String helpText = String.format(resources.getString(R.string.helpraidersVIPrequired),
                DynamoDBManager.mcFileData.getGDGRMinPurchase());

        if (hasGDGRBonus) {
            helpText = helpText + String.format(resources.getString(R.string.helpraidersVIPplayer),
                    DynamoDBManager.mcFileData.getGDGRMaxDailyEntries(),
                    DynamoDBManager.mcFileData.getGDGRMaxPeriodEntries());

        }

        helpText = helpText + String.format(resources.getString(R.string.helpraidersVIPmessage),
                DynamoDBManager.mcFileData.getGDGRPromoLink()) ;

        return helpText;
    }

    public static Object deepClone(Object object) {
      try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // A serialization round trip copies the whole object graph, so every object reachable from
        // it must be Serializable. Any failure prints the stack trace and returns null.
        oos.writeObject(object);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();
      } catch (Exception e) {
          e.getMessage();
          e.getStackTrace();
          e.printStackTrace();
          return null;
      }
    }

    /***
     * Distance in miles between two points given in degrees, taking the
     * difference of their elevations (in meters) into account.
     */
    public static double distance(double lat1, double lat2, double lon1, double lon2, double el1, double el2) {
        // Haversine formula: a is the squared half-chord between the points, and 2*atan2(sqrt(a),
        // sqrt(1-a)) is the central angle in radians. Note the parameter order: both latitudes,
        // then both longitudes, then both elevations.
        double latDistance = Math.toRadians(lat2 - lat1);
        double lonDistance = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // great-circle distance in meters on a 6371 km earth radius
        double distance = Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2.0 * 6371.0 * 1000.0;
        double height = el1 - el2;
        // The ground distance and the height difference are combined with Pythagoras. For example,
        // the same position with a 100m height difference gives 100m, which is 0.062 miles.
        distance = Math.pow(height, 2) + Math.pow(distance, 2);
        // 0.00062137 converts meters to miles.
        return Math.sqrt(distance) * 0.00062137;
    }

    public static String convertDataToDescription(Reward reward) {
        String description;
        // A Ranged reward reads Valid MM/dd/yy to MM/dd/yy, from its start date to its sort date.
        // Any other state is written as the state text followed by the sort date as MM/dd/yyyy. A
        // null state throws.
        if (reward.getState().equals("Ranged")) {
            String startRangedDate = convertDateToRangedTokenDateFormat(reward.getStartDate());
            String endRangedDate = convertDateToRangedTokenDateFormat(reward.getSortDate());
            description = new StringBuilder()
                    .append("Valid ").append(startRangedDate).append(" to ").append(endRangedDate)
                    .toString();
        } else {
            String singleDate = convertDateToTokenDateFormat(reward.getSortDate());
            description = new StringBuilder().append(reward.getState()).append(" ").append(singleDate).toString();
        }
        return description;
    }

    /**
     * Uses the same three string templates as getGDGRaidersHelpText, filled with the GDGVGK
     * configuration values instead.
     */
    public static String getGDGKnightsHelpText(Boolean hasGDGVGKBonus) {
        Resources resources = MainActivity.currentContext.getResources();
        String helpText = String.format(resources.getString(R.string.helpraidersVIPrequired),
                DynamoDBManager.mcFileData.getGDGVGKMinPurchase());

        if (hasGDGVGKBonus) {
            helpText = helpText + String.format(resources.getString(R.string.helpraidersVIPplayer),
                    DynamoDBManager.mcFileData.getGDGVGKMaxDailyEntries(),
                    DynamoDBManager.mcFileData.getGDGVGKMaxPeriodEntries());
        }

        helpText = helpText + String.format(resources.getString(R.string.helpraidersVIPmessage),
                DynamoDBManager.mcFileData.getGDGVGKPromoLink()) ;

        return helpText;
    }

    /**
     * Returns "" for null or empty input. Otherwise only the first 10 characters are reformatted,
     * so a non-empty string shorter than 10 throws.
     */
    public static String convertDate(String dateString, String sourcePattern, String targetPattern) {
        if (dateString == null || dateString.isEmpty()) {
            return "";
        }
        String result = dateString.substring(0,10);

        DateFormat original = new SimpleDateFormat(sourcePattern, Locale.US);
        // The target format uses the default locale, so month names in patterns such as MMM follow
        // the device language.
        DateFormat target = new SimpleDateFormat(targetPattern);
        try {
            // When parsing fails, the 10-character prefix is returned unchanged rather than an
            // empty string.
            result = target.format(original.parse(result));
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * A random UUID in its 36-character dashed form, in upper case.
     */
    public static String UUID() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    public static String convertDateToRangedTokenDateFormat(String dateString) {
        // shortens MM/dd/yyyy to MM/dd/yy
        String result;
        result = convertDateToTokenDateFormat(dateString);
        // Keeps MM/dd/ and the last two year digits of MM/dd/yyyy. It needs a result of at least
        // 10 characters, so empty input throws here.
        result = result.substring(0,6) + result.substring(8,10);
        return result;
    }

    public static String convertDateToTokenDateFormat(String dateString) {
        return convertDate(dateString, "yyyy-MM-dd", "MM/dd/yyyy");
    }

    public static String convertDateToDisplayFormat(String dateString) {
        return convertDate(dateString, "yyyy-MM-dd", "MMM d, yyyy");
    }

    /**
     * Zero-based, matching Calendar months: 0 gives Jan and 11 gives Dec, and any other number
     * gives "".
     */
    public static String getMonthString(int monthNum) {
        String monthName = "";
        switch (monthNum) {
            case 0:
                monthName = "Jan";
                break;
            case 1:
                monthName = "Feb";
                break;
            case 2:
                monthName = "Mar";
                break;
            case 3:
                monthName = "Apr";
                break;
            case 4:
                monthName = "May";
                break;
            case 5:
                monthName = "Jun";
                break;
            case 6:
                monthName = "Jul";
                break;
            case 7:
                monthName = "Aug";
                break;
            case 8:
                monthName = "Sep";
                break;
            case 9:
                monthName = "Oct";
                break;
            case 10:
                monthName = "Nov";
                break;
            case 11:
                monthName = "Dec";
                break;
        }
        return monthName;
    }

    //#########################Bitmap utilities
    public static Bitmap getBitmapFromURL(String src) {
        // A blocking HTTP download decoded into a Bitmap, so it must run off the main thread,
        // where Android would throw NetworkOnMainThreadException. It returns null on I/O failure;
        // decodeStream also gives null for data it cannot decode.
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap generateQRCode(String text, int size) {
        HashMap hints = new HashMap<>();
        com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
        try {
            // Asks for a size x size QR code with no encoding hints; the width and height are read
            // back from the matrix rather than assumed.
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Each set module becomes a black pixel and each clear one a white pixel,
                    // stored row by row as setPixels expects.
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failures, such as text too long for a QR code, are rethrown unchecked, so
            // callers are not forced to catch them.
            throw new RuntimeException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    //#########Formatting Utilities#######
    public static String shortFormat(double value) {
        // Negative values are formatted as their absolute value with a leading minus sign.
        double mag = value;
        if (mag < 0) {
            return "-" + shortFormat(-value);
        }
        if (mag < 10000) {
            // show commas below 10,000 (e.g. 3,250)
            return NumberFormat.getIntegerInstance().format(mag);
        }
        String[] suffix = new String[]{"", "K", "M", "B", "T", "P", "E"};
        int index = 0;
        // Each division by 1000 moves one suffix up. Values must need fewer than seven divisions,
        // that is stay below 1e21, to stay inside the suffix array.
        while (mag / 1000 >= 1) {
            mag /= 1000;
            index++;
        }
        // Subtracting 0.049 before rounding to one decimal mostly truncates instead of rounding
        // up. For example, 1234567 becomes 1.234567, then 1.185567, which is formatted as 1.2M.
        // And 10000 becomes 10, then 9.951, which is formatted as 10K.
        String number = new DecimalFormat("#.#").format(mag-.049);
        return number + suffix[index];
    }

    /**
     * Appends substring to input and applies the requiredfont typeface over just the appended
     * range. The same builder is changed and returned.
     */
    public static SpannableStringBuilder makeEndSubstringBold(SpannableStringBuilder input, String substring) {
        final int startIndex = input.length();

        final CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("", ResourcesCompat.getFont(FacebookSdk.getApplicationContext(), R.font.requiredfont));

        input.append(substring);
        input.setSpan(boldSpan, startIndex, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return input;
    }

    public static SpannableStringBuilder setEndSubstringFontSize(String input, String substring, int dpFontPixels) {
        SpannableStringBuilder output = new SpannableStringBuilder(input);
        SpannableString substringFormat = new SpannableString(substring);
        // The int AbsoluteSizeSpan constructor takes pixels, so dpFontPixels must already be
        // converted, as setMaxDialogHeight does with dpToPx.
        substringFormat.setSpan(new AbsoluteSizeSpan(dpFontPixels), 0, substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        substringFormat.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.append(substringFormat);
        return output;
    }

    public static void showDisplayMetrics(Context context) {

        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        String screenSize = "UNKNOWN";
        // The size bits of screenLayout are masked out to pick a size class name; a value outside
        // the four classes stays UNKNOWN.
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSize = "SMALL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSize = "NORMAL";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSize = "LARGE";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSize = "XLARGE";
                break;
        }

        String s = "";

        s = s + "API Level = " + android.os.Build.VERSION.SDK + "\n";
        s = s + "Device = " + android.os.Build.DEVICE + "\n";
        s = s + "Model = " + android.os.Build.MODEL + "\n";
        s = s + "Product = " + android.os.Build.PRODUCT + "\n";
        s = s + "Width Pixels = " + String.valueOf(dm.widthPixels) + "\n";
        s = s + "Width DP = " + String.valueOf(dm.widthPixels / dm.density) + "\n";
        s = s + "xdpi = " + String.valueOf(dm.xdpi) + "\n";
        s = s + "Height Pixels = " + String.valueOf(dm.heightPixels) + "\n";
        s = s + "Height DP = " + String.valueOf(dm.heightPixels / dm.density) + "\n";
        s = s + "ydpi = " + String.valueOf(dm.ydpi) + "\n";
        s = s + "density = " + String.valueOf(dm.density) + "\n";
        s = s + "scaledDensity = " + String.valueOf(dm.scaledDensity) + "\n";
        s = s + "densityDpi = " + String.valueOf(dm.densityDpi) + "\n";
        s = s + "Manufacturer = " + String.valueOf(Build.MANUFACTURER) + "\n";
        s = s + "Brand = " + String.valueOf(Build.BRAND) + "\n";
        s = s + "ScreenSize = " + screenSize + "\n";
        s = s + "ScreenDensity = " + getDensityName(dm.densityDpi) + "\n";

    }

    /**
     * Maps exact densityDpi values to bucket names. The 280 value joins xhdpi, 360 through 480
     * join xxhdpi, 560 and 640 join xxxhdpi, and the TV density of 213 maps to hdpi. Any other
     * value gives the UNKNOWN text.
     */
    private static String getDensityName(int densityDpi) {
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW /* 120 */:
                return "ldpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_DEFAULT /* 160 */:
                return "mdpi";
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_440:
            case DisplayMetrics.DENSITY_450:
            case DisplayMetrics.DENSITY_XXHIGH /* 480 */:
                return "xxhdpi";
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi";
            case DisplayMetrics.DENSITY_TV /* 213 */:
                return "hdpi";
            default:
                return "UNKNOWN Display Density";
        }
    }

    /**
     * Must run after show(), because it reads the dialog's window frame and message view. The
     * limit is the maxDialogPercent fraction of the screen height in dp.
     */
    public static void setMaxDialogHeight(AlertDialog dialog) {
        Resources resources = MainActivity.currentContext.getResources();
        TypedValue tValue = new TypedValue();
        resources.getValue(R.fraction.maxDialogPercent, tValue, true);
        float dialogLimitPercent = tValue.getFloat();
        Rect displayRect = new Rect();

        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRect);

        // The height limit is a fraction of the screen height in dp, compared in pixels. When it
        // applies, a scroll footer is appended to the message in a scaled pixel size.
        float dialogLimitDP = dialogLimitPercent * getNormalizedScreenHeightDensityPixels();

        // For example, a fraction of 0.8 on an 800dp screen gives 640dp, which is 1680px at
        // density 2.625.
        int dialogLimitPixels = Utils.dpToPx(Math.round(dialogLimitDP));
        if (displayRect.height() > dialogLimitPixels) {
            window.setLayout(window.getAttributes().width, dialogLimitPixels);

            TextView tv = dialog.findViewById(android.R.id.message);
            float screenWidth = getNormalizedScreenWidthDensityPixels();
            resources.getValue(R.fraction.motherLodeScreenFactor, tValue, true);
            float dialogScaleFactor = screenWidth / tValue.getFloat();
            resources.getValue(R.fraction.textAdditionalDialogPixels, tValue, true);
            // The footer size is the screen width ratio times the textAdditionalDialogPixels
            // value, converted to pixels for the pixel-based size span.
            int addedSizePixels = dpToPx(dialogScaleFactor * tValue.getFloat());

            // The message is rebuilt from its plain text, so any spans it carried, such as
            // bullets, are replaced by the plain text plus the sized footer.
            tv.setText(setEndSubstringFontSize(tv.getText().toString(), resources.getString(R.string.scrollfooter), addedSizePixels));
        }
    }

}
