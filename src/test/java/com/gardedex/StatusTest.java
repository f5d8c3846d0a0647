/*
 * Robolectric tests of the Status page, the Member ID page and the new-rewards badge, all run on
 * one static App that @Before starts for the seeded player. The static helpers read that field.
 * openStatus reaches Status through Home's tile. touch and click act on a view of the top activity
 * and then settle. text, rows and dialogText turn views into strings so the assertions compare
 * text. serverCounter writes a counter straight into the server's table, so the app sees the new
 * value only after a refresh. Each test first clears MainActivity.sAutoNavigationKey, a static
 * that outlives single tests.
 */
package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.UpdateItemRequest;
import com.gardedex.activity.MainActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.fragment.MemberIdFragment;
import com.gardedex.fragment.StatusFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7, 8 and 17: the Status page, the Member ID page and the new-rewards badge (helpers shared with RewardsTest). */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    static App app;

    /** The seeded player's app; a key left by a failed test would send Status elsewhere. */
    @Before
    public void start() {
        // The empty string means no pending key; autoNavigationKeyOpensTheListItNamesOnce expects
        // "" after a key is used.
        MainActivity.sAutoNavigationKey = "";
        app = App.start(App.PLAYER_PHONE);
    }

    /** Closes the new-rewards tooltip (it holds the back key) and taps Home's Status tile. */
    static void openStatus(boolean settle) {
        View close = app.top().findViewById(R.id.btnNewRewardsDialogClose);
        // The close button is null when the tooltip is not on the screen.
        if (close != null) close.performClick();
        ((RecyclerView) app.top().findViewById(R.id.rvHome)).findViewWithTag(1).performClick();
        // With settle false, the caller can step the main looper itself and see the refresh while
        // it is still running.
        if (settle) app.settle();
    }

    /** A tap as the Status tiles read it: finger down and up inside the view. */
    static void touch(int id) {
        View v = app.top().findViewById(id);
        // Both events share one time t for down and event time. The point (1,1) is inside the
        // view, and the meta state is 0.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        app.settle();
    }

    static void click(int id) {
        app.top().findViewById(id).performClick();
        app.settle();
    }

    static String text(int id) {
        View v = app.top().findViewById(id);
        // Any non-visible view (INVISIBLE or GONE) gives "hidden" whatever its text. A visible
        // TextView gives its text, and any other visible view gives "shown". For example, a badge
        // hidden with text "4" still reads "hidden".
        return v.getVisibility() != View.VISIBLE ? "hidden" : v instanceof TextView ? ((TextView) v).getText().toString() : "shown";
    }

    static String dialogText() {
        return App.texts(App.dialog().getWindow().getDecorView());
    }

    static View row(int list, int i) {
        ListView lv = app.top().findViewById(list);
        // A null convertView makes the adapter build a new row, so nothing depends on rows being
        // laid out on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The rows a list shows, each as its visible texts. */
    static List<String> rows(int list) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < ((ListView) app.top().findViewById(list)).getCount(); i++) r.add(App.texts(row(list, i)));
        return r;
    }

    /** Points or badges changed outside the app (at the register, in the game): the server's counter only. */
    static void serverCounter(String name, int value) {
        // The name goes into "SET name = :v" as is, and :v is sent as a number. Only the seeded
        // player's counter row (UUID ...101) changes.
        DynamoDBManager.ddb.updateItem(new UpdateItemRequest().withTableName("Herbst_UCounters")
                .addKeyEntry("UUID", new AttributeValue("00000000-0000-4000-8000-000000000101")).withUpdateExpression("SET " + name + " = :v")
                .addExpressionAttributeValuesEntry(":v", new AttributeValue().withN(String.valueOf(value))));
    }

    @Test
    public void statusRefreshesAndShowsCountersBadgesQrCodeAndTiles() throws Exception {
        serverCounter("StorePoints", 1700);
        openStatus(false);
        // Steps at most 20 main-looper tasks until the progress indicator turns busy, proving the
        // refresh shows it; settle must then clear it.
        for (int i = 0; i < 20 && !MainActivity.isProgressIndicatorBusy(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(MainActivity.isProgressIndicatorBusy());
        app.settle();
        assertFalse(MainActivity.isProgressIndicatorBusy());
        // One string for five views: 1,700 points (the 1700 written above, with a grouping comma),
        // 120 badges, and promo, store and casino badges of 4, 1 and 2.
        assertEquals("1,700 120 4 1 2", text(R.id.tvPointCount) + " " + text(R.id.tvBadgeCount) + " " + text(R.id.tvPromoBadge)
                + " " + text(R.id.tvStoreBadge) + " " + text(R.id.tvCasinoBadge));
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.top().findViewById(R.id.imgQRCode)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] px = new int[w * h];
        // Copies the QR bitmap's ARGB pixels row by row (stride w) for ZXing's luminance source;
        // the decode must give the player UUID.
        qr.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals("00000000-0000-4000-8000-000000000101", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());

        // The two arrays pair by index: each tile is touched and must open a list with the
        // matching title, and its back button must return to Status.
        int[] tiles = {R.id.imgPromo, R.id.imgStore, R.id.imgHistory, R.id.rlSlotMiddleSection};
        String[] titles = {"Promotion Rewards", "Store Rewards", "HISTORY", "Social Casino Rewards"};
        for (int i = 0; i < tiles.length; i++) {
            touch(tiles[i]);
            assertEquals(titles[i], text(R.id.actionBar_reward_items_title));
            click(R.id.actionBar_reward_items_back_button);
            assertTrue(app.page() instanceof StatusFragment);
        }
        DynamoDBManager.memberStoreRewards.clear();
        // With the store list empty, a refresh of the views hides the store badge.
        StatusFragment.staticRefreshViews();
        assertEquals("hidden", text(R.id.tvStoreBadge));
    }

    @Test
    public void memberIdOpensFromTheQrTileAndBackReturnsToStatus() {
        openStatus(true);
        touch(R.id.imgQRCode);
        assertTrue(app.page() instanceof MemberIdFragment);
        assertEquals("Member ID 00000000-0000-4000-8000-000000000101", text(R.id.toolbarTitle) + " " + text(R.id.tvMemberId));
        // Back must leave Member ID and return to Status rather than to Home.
        app.top().onBackPressed();
        app.settle();
        assertTrue(app.page() instanceof StatusFragment);
    }

    /** The key left by a TT popup, a new promo or a feature result names the list; it is used once. */
    @Test
    public void autoNavigationKeyOpensTheListItNamesOnce() {
        // Each case holds a key, the list title it must open, and a piece of the dialog text, or
        // null when no dialog may appear. For example, FAILED opens Promotion Rewards with a
        // message containing "could not be completed".
        String[][] cases = {{"RI#FREE_COFFEE", "Promotion Rewards", "You won Free Coffee!"},
                {"CI#CSTORE_CASH_5", "Store Rewards", "You won $5 C-Store Cash!"}, {"AI#COINS_1M", "Social Casino Rewards", "You won 1M Coins!"},
                {"FAILED", "Promotion Rewards", "could not be completed"}, {"TT_POPUP", "Promotion Rewards", null}};
        for (String[] c : cases) {
            MainActivity.sAutoNavigationKey = c[0];
            openStatus(true);
            // The key is the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], text(R.id.actionBar_reward_items_title));
            if (c[2] == null) assertNull(App.dialog());
            else {
                assertTrue(dialogText().contains(c[2]));
                App.dialog().dismiss();
            }
            assertEquals("", MainActivity.sAutoNavigationKey);
            // The list's back button returns to Status and onBackPressed to Home, so the next
            // openStatus starts from Home again.
            click(R.id.actionBar_reward_items_back_button);
            app.top().onBackPressed();
            app.settle();
        }
        // With no key left, Status must stay on its own page.
        openStatus(true);
        assertTrue(app.page() instanceof StatusFragment);
    }

    /** The page goes (the activity is recreated, say) while its refresh runs: the key waits for the next one. */
    @Test
    public void autoNavigationWaitsWhenThePageGoesDuringTheRefresh() {
        MainActivity.sAutoNavigationKey = "RI#FREE_COFFEE";
        openStatus(false);
        // Steps up to 50 tasks until Status is the page, so its refresh has not finished yet.
        for (int i = 0; i < 50 && !(app.page() instanceof StatusFragment); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        StatusFragment page = (StatusFragment) app.page();
        // commitNow removes the page at once, while the refresh is still running.
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
        assertFalse(MainActivity.isProgressIndicatorBusy());
        // The key is kept for the next refresh, and the indicator must not stay busy.
        assertEquals("RI#FREE_COFFEE", MainActivity.sAutoNavigationKey);
    }

    @Test
    public void withoutNetworkStatusOffersRefreshAndTheMessage() {
        ConnectivityManager cm = (ConnectivityManager) app.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored; setting it to null makes the app see
        // no connection.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With the promo list cleared, only a successful refresh can bring the promo badge back.
        DynamoDBManager.memberPromoRewards.clear();
        openStatus(true);
        assertTrue(dialogText().contains("No internet connection found."));
        App.dialog().dismiss();
        assertEquals("hidden", text(R.id.tvPromoBadge));
        assertFalse(MainActivity.isProgressIndicatorBusy());
        shadowOf(cm).setActiveNetworkInfo(net);
        click(R.id.imgBannerRefresh);
        // Once the network is restored, the banner refresh reloads the promos and the badge reads
        // 4 again.
        assertEquals("4", text(R.id.tvPromoBadge));
    }

    /** Job 17: count after login, tooltip once and recorded, long press shows it, tap opens the new promos. */
    @Test
    public void newRewardsBadgeCountsTooltipOnceAndOpensNewPromos() {
        // The seeded player starts with 3 new rewards.
        assertEquals("3", text(R.id.ctvNewRewardsCount));
        assertTrue(app.screen().contains("overlay: You have new rewards"));
        click(R.id.btnNewRewardsDialogClose);
        assertFalse(app.screen().contains("overlay:"));
        // After a relaunch the count is still 3, but the tooltip does not come back.
        app.relaunch();
        assertEquals("3", text(R.id.ctvNewRewardsCount));
        assertFalse(app.screen().contains("overlay:"));
        app.top().findViewById(R.id.rlNewRewardsBadgeIcon).performLongClick();
        assertTrue(app.screen().contains("overlay: You have new rewards"));
        click(R.id.btnNewRewardsDialogClose);

        click(R.id.rlNewRewardsBadgeIcon);
        assertEquals("Promotion Rewards", text(R.id.actionBar_reward_items_title));
        // (?s) lets .* cross line breaks in the log. It needs a HSEUdir_promoViewed request,
        // followed later by both promo keys in that order.
        assertTrue(App.serverCall("GET", "/__requests").matches("(?s).*HSEUdir_promoViewed.*RI#FREE_COFFEE#1.*PI#GDG-LVR#W1.*"));
        click(R.id.actionBar_reward_items_back_button);
        app.relaunch();
        // After the new promos are viewed, the badge is hidden on the next launch.
        assertEquals("hidden", text(R.id.rlNewRewardsBadge));
    }
}
