/*
 * Tests the screen that asks for a birthday and a zip code, both on a new player's start-up pass
 * and from Settings, and checks what DynamoDBManager.saveProfileData writes to the Herbst_UProfile
 * table. Tests drive screens through App (start, settle, top, page, relaunch) and the helpers
 * below, which click views, open and confirm date pickers, type a zip and tap touch-driven
 * buttons. attrs reads the stored item back and turns recent timestamps into "now" and today's
 * date into "today", so the expected strings stay fixed. Saves finish after the screen moves on,
 * so await polls the table before a comparison.
 */
package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.GetItemRequest;
import com.amazonaws.services.dynamodbv2.model.UpdateItemRequest;
import com.gardedex.activity.MainActivity;
import com.gardedex.activity.ProfileDataActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.UserProfile;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.other.Utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileDataTest {
    /**
     * NEW_PLAYER is the phone that App.start opens on the profile screen, and NEW_UUID is the
     * profile key the tests read for it; UUID is the profile key read for App.PLAYER_PHONE.
     */
    static final String NEW_PLAYER = "7025550103", NEW_UUID = "00000000-0000-4000-8000-000000000103", UUID = "00000000-0000-4000-8000-000000000101";

    /** The device's clock shows the real date (Robolectric's starts at 1970), as the birthday limits count from it. */
    @Before
    public void clock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void startupPassTakesBirthdayAndLookedUpZipThenGoesHome() {
        App a = App.start(NEW_PLAYER);
        Activity p = a.top();
        assertTrue(a.screen(), p instanceof ProfileDataActivity);
        // On the start-up pass the back button is hidden and a back press is ignored, so the same
        // activity is still on top afterwards.
        assertEquals(View.GONE, p.findViewById(R.id.btnBack).getVisibility());
        p.onBackPressed();
        a.settle();
        assertSame(p, a.top());

        // DatePicker months are zero-based: month 5 is June, shown as "Jun 15, 1990" and stored as
        // 1990-06-15.
        done(a, picker(a, R.id.tv_BirthdayEntryText), 1990, 5, 15);
        assertEquals("Jun 15, 1990", text(a, R.id.tv_ProfileBirthday));
        enterZip(a, "89014");
        tap(a, R.id.btn_Accept);
        assertTrue(a.screen(), a.page() instanceof HomeFragment);
        // The save completes after Home appears, so the test polls until the zip is stored; city,
        // state and zipValidated=true come from the zip lookup, not from anything typed.
        await(() -> attrs(NEW_UUID, "ZipCode").contains("89014"));
        assertEquals("{Birthday=1990-06-15, ZipCode=89014, memberCity=HENDERSON, memberState=NV, zipValidated=true}",
                attrs(NEW_UUID, "Birthday", "ZipCode", "memberCity", "memberState", "zipValidated"));
    }

    @Test
    public void birthdayPickerIsAtLeastThirteenYearsBackAndStarts21Back() {
        App a = App.start(NEW_PLAYER);
        LocalDate today = LocalDate.now();
        assertTrue(a.screen(), a.top() instanceof ProfileDataActivity);
        DatePickerDialog d = picker(a, R.id.ib_BirthdayCheckbox);
        DatePicker dp = d.getDatePicker();
        // getMaxDate is in epoch millis; read in the default zone it must be exactly 13 years
        // before today, so no birthday less than 13 years back can be picked.
        assertEquals(today.minusYears(13), Instant.ofEpochMilli(dp.getMaxDate()).atZone(ZoneId.systemDefault()).toLocalDate());
        // The picker opens 21 years back; getMonth is zero-based, hence the +1.
        assertEquals(today.minusYears(21), LocalDate.of(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
        // Month 0 is January, so the next open must show 2001-01-02.
        done(a, d, 2001, 0, 2);
        // a date entered before opens the picker on that date
        dp = picker(a, R.id.tv_BirthdayEntryText).getDatePicker();
        assertEquals(LocalDate.of(2001, 1, 2), LocalDate.of(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
    }

    @Test
    public void zipMustHaveFiveDigitsAndBeKnownToTheLookup() {
        App a = App.start(NEW_PLAYER);
        Activity p = a.top();
        assertTrue(a.screen(), p instanceof ProfileDataActivity);
        // With the birthday opted out, the Accept taps below turn on the zip alone.
        p.findViewById(R.id.ib_BirthdayOptOutCheckbox).performClick();
        // A four-digit zip is not taken: the screen stays on top, the shown zip stays empty and
        // the request log holds no ShippingAPI call.
        enterZip(a, "8901");
        tap(a, R.id.btn_Accept);
        assertSame(p, a.top());
        assertEquals("", text(a, R.id.tv_ProfileZipCode));
        assertFalse(App.serverCall("GET", "/__requests").contains("ShippingAPI"));

        // Five digits that the lookup does not know give an "Invalid Zip Code entered" dialog;
        // after OK the entry box is empty and nothing is stored.
        enterZip(a, "12345");
        tap(a, R.id.btn_Accept);
        assertTrue(a.screen(), a.screen().contains("Invalid Zip Code entered"));
        ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.settle();
        assertEquals("", text(a, R.id.et_ZipCodeEntryText));
        // attrs prints {} when none of the named attributes exist on the item.
        assertEquals("{}", attrs(NEW_UUID, "ZipCode"));
    }

    /** What saveProfileData writes and removes: birthday, zip, changeDOB, changeZC -> the stored profile after. */
    @Test
    public void saveProfileDataWritesAndRemovesForEachChange() {
        App a = App.start(App.PLAYER_PHONE);
        assertTrue(a.screen(), a.page() instanceof HomeFragment);
        String same = "Birthday=1985-04-12, ", city = ", memberCity=LAS VEGAS, zipValidated=true";
        // Each row is birthday, zip, changeDOB, changeZC, then the expected stored attributes. In
        // every row legalAge, DOB and lastDOBQuery are gone afterwards, and a true flag adds
        // lastBirthdayChange or lastZipCodeChange dated today. With changeZC false, the stored
        // memberCity and zipValidated=true remain although the in-memory profile holds an empty
        // city and false. An OPTED_OUT zip leaves no memberCity or zipValidated.
        String[][] cases = {
            {"1985-04-12", "89101", "false", "false", same + "ZipCode=89101, lastBirthdayQuery=now" + city},
            {"1990-06-15", "89101", "true", "false", "Birthday=1990-06-15, ZipCode=89101, lastBirthdayChange=today, lastBirthdayQuery=0" + city},
            {"OPTED_OUT", "89101", "true", "false", "Birthday=OPTED_OUT, ZipCode=89101, lastBirthdayChange=today, lastBirthdayQuery=now" + city},
            {"1985-04-12", "89014", "false", "true", same + "ZipCode=89014, lastBirthdayQuery=0, lastZipCodeChange=today, memberCity=HENDERSON, zipValidated=false"},
            {"1985-04-12", "OPTED_OUT", "false", "true", same + "ZipCode=OPTED_OUT, lastBirthdayQuery=0, lastZipCodeChange=today"},
            {"OPTED_OUT", "OPTED_OUT", "true", "true", "Birthday=OPTED_OUT, ZipCode=OPTED_OUT, lastBirthdayChange=today, lastBirthdayQuery=now, lastZipCodeChange=today"}};
        for (String[] c : cases) {
            // Resetting the server before each row makes every row start from the same stored
            // profile rather than from the previous row's writes.
            App.serverCall("POST", "/__reset");
            // Gives legalAge, DOB and lastDOBQuery a value, so the row can show that
            // saveProfileData removes them.
            update(UUID, "SET legalAge = :x, DOB = :x, lastDOBQuery = :x", Map.of(":x", new AttributeValue("x")));
            // saveProfileData takes only the two flags, so the values it saves are set first on
            // the static DynamoDBManager.userProfile.
            UserProfile u = DynamoDBManager.userProfile;
            u.setBirthday(c[0]);
            u.setZipCode(c[1]);
            u.setMemberCity(c[1].equals("89014") ? "HENDERSON" : "");
            u.setZipValidated(false);
            // The row's fields, joined, become the failure message, so a mismatch names its row.
            assertEquals(0, DynamoDBManager.saveProfileData(Boolean.parseBoolean(c[2]), Boolean.parseBoolean(c[3])));
            assertEquals(String.join(",", c), "{" + c[4] + "}", attrs(UUID, "Birthday", "DOB", "ZipCode", "lastBirthdayChange",
                    "lastBirthdayQuery", "lastDOBQuery", "lastZipCodeChange", "legalAge", "memberCity", "zipValidated"));
        }
    }

    @Test
    public void optedOutBirthdayIsAskedForAgainEachCycle() {
        App a = App.start(App.PLAYER_PHONE);
        // The new-rewards dialog that covers Home is closed before Settings is opened.
        a.top().findViewById(R.id.btnNewRewardsDialogClose).performClick();
        openSettings(a);
        a.page().getView().findViewById(R.id.btnEditProfile).performClick();
        a.settle();
        // Opened from Settings, the profile screen shows the stored birthday and zip.
        assertEquals("Apr 12, 1985 89101", text(a, R.id.tv_ProfileBirthday) + " " + text(a, R.id.tv_ProfileZipCode));
        a.top().findViewById(R.id.ib_BirthdayOptOutCheckbox).performClick();
        tap(a, R.id.btn_Accept);
        assertTrue(a.top() instanceof MainActivity);
        await(() -> attrs(UUID, "Birthday").contains("OPTED_OUT"));
        // Opting out stores OPTED_OUT and stamps lastBirthdayQuery with the current time.
        assertEquals("{Birthday=OPTED_OUT, lastBirthdayQuery=now}", attrs(UUID, "Birthday", "lastBirthdayQuery"));

        // Inside the cycle the opted-out birthday is not asked for again: a relaunch goes straight
        // to Home.
        a.relaunch();
        assertTrue(a.screen(), a.page() instanceof HomeFragment);

        // Backdating lastBirthdayQuery by exactly one birthday cycle makes the ask due, so the
        // next relaunch opens the profile screen again.
        long monthAgo = Instant.now().getEpochSecond() - DynamoDBManager.mcFileData.getBirthdayCycleSecs();
        update(UUID, "SET lastBirthdayQuery = :z", Map.of(":z", new AttributeValue().withN(String.valueOf(monthAgo))));
        a.relaunch();
        Activity p = a.top();
        assertTrue(a.screen(), p instanceof ProfileDataActivity);
        // Unlike a new player's pass, this repeat ask shows back, and pressing it goes on to Home.
        assertEquals(View.VISIBLE, p.findViewById(R.id.btnBack).getVisibility());
        p.onBackPressed();
        a.settle();
        assertTrue(a.screen(), a.page() instanceof HomeFragment);
        // the start-up pass went on to Home: the new-rewards badge shows
        assertEquals(View.VISIBLE, a.top().findViewById(R.id.rlNewRewardsBadge).getVisibility());
        // Skipping the ask stamps lastBirthdayQuery with the current time again, which starts the
        // next cycle.
        await(() -> attrs(UUID, "lastBirthdayQuery").contains("now"));
    }

    // ---- driving the screens

    static void openSettings(App a) {
        ((RecyclerView) a.page().getView().findViewById(R.id.rvHome)).findViewWithTag(6).performClick();
        // settle runs the click's page change before the caller reads a.page().
        a.settle();
    }

    static String text(App a, int id) {
        return ((TextView) a.top().findViewById(id)).getText().toString();
    }

    /**
     * After settle, the dialog the click opened is the one App.dialog returns.
     */
    static DatePickerDialog picker(App a, int id) {
        a.top().findViewById(id).performClick();
        a.settle();
        return (DatePickerDialog) App.dialog();
    }

    /**
     * updateDate sets the picker as a user would (month zero-based), and the positive button hands
     * the date to the screen.
     */
    static void done(App a, DatePickerDialog d, int year, int month, int day) {
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.settle();
    }

    /** Taps the zip box, types the code and presses Done. */
    static void enterZip(App a, String zip) {
        // The zip checkbox is tapped first, then the entry box is filled.
        a.top().findViewById(R.id.ib_ZipCodeCheckbox).performClick();
        a.settle();
        EditText e = a.top().findViewById(R.id.et_ZipCodeEntryText);
        e.setText(zip);
        // onEditorAction with DONE submits the text as the keyboard's Done key would; setText
        // alone does not.
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        a.settle();
    }

    /** A press and release on a button that reacts to touches. */
    static void tap(App a, int id) {
        View v = a.top().findViewById(id);
        // Down at 0 ms and up at 10 ms at the same point inside the view make one press and
        // release through the touch handling, which a performClick call would bypass.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        a.settle();
    }

    // ---- the stored profile

    /** The named attributes that the profile holds; a time of the last minute reads "now", today's date "today". */
    static String attrs(String uuid, String... names) {
        // The profile item for uuid must exist, since its attributes are read from it directly.
        Map<String, AttributeValue> item = DynamoDBManager.ddb.getItem(new GetItemRequest("Herbst_UProfile", Map.of("UUID", new AttributeValue(uuid)))).getItem();
        // TreeMap sorts by name, so the printed map has one fixed order whatever order the names
        // come in.
        Map<String, String> m = new TreeMap<>();
        for (String n : names) {
            AttributeValue a = item.get(n);
            // String and number values are taken as text and any other value as its boolean, so
            // zipValidated prints true or false; names absent from the item are left out.
            String v = a == null ? null : a.getS() != null ? a.getS() : a.getN() != null ? a.getN() : String.valueOf(a.getBOOL());
            // A run of nine or more digits within 60 seconds of the current epoch second reads as
            // now: a stamp 5 s old prints now, while 0 or a month-old stamp prints as the number.
            if (v != null) m.put(n, v.matches("\\d{9,}") && Math.abs(Long.parseLong(v) - Instant.now().getEpochSecond()) < 60 ? "now"
                    : v.equals(Utils.getNowDatePT()) ? "today" : v);
        }
        return m.toString();
    }

    static void update(String uuid, String expression, Map<String, AttributeValue> values) {
        // Writes directly to the table with an update expression, to set up or backdate stored
        // attributes without going through the app.
        DynamoDBManager.ddb.updateItem(new UpdateItemRequest().withTableName("Herbst_UProfile").withKey(Map.of("UUID", new AttributeValue(uuid)))
                .withUpdateExpression(expression).withExpressionAttributeValues(values));
    }

    static void await(BooleanSupplier ok) {
        // Polls up to 100 times, 100 ms apart (about ten seconds), then asserts once more, so a
        // condition that never holds fails the test.
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            // An interrupt ends that sleep early; the interrupt flag is set again.
            try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        assertTrue(ok.getAsBoolean());
    }
}
