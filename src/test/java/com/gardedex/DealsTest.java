/*
 * Drives the Deals page through the app harness. Each page test starts the seeded player and
 * reaches Deals through Home's grid, then checks the tiles, their images and what a tap does.
 * Tiles are found by a tag equal to their adapter position, and every tap is followed by settle so
 * posted work and started activities land before the assertions. One test calls
 * DynamoDBManager.getDeals directly while moving the profile's override date. Another reads the
 * server's request log to see the giveaway entry calls and their statuses.
 */
package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.activity.DealDetailActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Deal;
import com.gardedex.fragment.DealsFragment;
import com.gardedex.other.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.threeten.bp.ZonedDateTime;

/** Job 13: the Deals page (get.deals) and its tiles -> a giveaway entry or DealDetailActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DealsTest {
    /**
     * If no laid-out child carries that position tag, findViewWithTag returns null and the click
     * throws.
     */
    private static void tap(App app, int grid, int pos) {
        ((RecyclerView) app.top().findViewById(grid)).findViewWithTag(pos).performClick();
        app.settle();
    }

    /** The seeded player opens Deals from Home; get.deals has run when the page settles. */
    private static App deals() {
        App app = App.start(App.PLAYER_PHONE);
        // Position 3 on Home's grid is the Deals tile.
        tap(app, R.id.rvHome, 3);
        assertTrue(app.page() instanceof DealsFragment);
        return app;
    }

    /** Opens the deal at pos and returns the URL its page loads; back returns to Deals. */
    private static String open(App app, int pos) {
        tap(app, R.id.rvDeals, pos);
        assertTrue(app.top() instanceof DealDetailActivity);
        // The URL is read from the WebView's shadow before back finishes the detail activity.
        String url = shadowOf((WebView) app.top().findViewById(R.id.wvDealDetail)).getLastLoadedUrl();
        // Back and settle return to the main activity, so a later tap finds the Deals grid again.
        app.top().onBackPressed();
        app.settle();
        assertTrue(app.page() instanceof DealsFragment);
        return url;
    }

    private static String names(List<Deal> deals) {
        List<String> n = new ArrayList<>();
        // List.toString gives the "[a, b]" form that the getDeals test compares against.
        for (Deal d : deals) n.add(d.getDealName());
        return n.toString();
    }

    @Test
    public void dealsPageShowsTheActiveDealsImagesAndOpensATappedDeal() {
        App app = deals();
        RecyclerView rv = app.top().findViewById(R.id.rvDeals);
        // the stand-in's solid images of coffee, carwash and casino, in their SortValue order
        int[] colours = {0xff6d4c41, 0xff1565c0, 0xffc62828};
        // The adapter must hold exactly three deals, so a dropped or extra deal fails before the
        // per-tile colour check.
        assertEquals(colours.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < colours.length; i++) {
            ImageView tile = rv.findViewWithTag(i);
            // Casting to BitmapDrawable and reading pixel (2,2) checks that the tile at each
            // adapter position holds the decoded image with the expected ARGB value.
            assertEquals(colours[i], ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(2, 2));
        }
        // The main activity is kept because after the tap app.top() is the detail activity, and
        // the pending enter animation is recorded on the activity that started it.
        Activity main = app.top();
        tap(app, R.id.rvDeals, 0);
        assertTrue(app.top() instanceof DealDetailActivity);
        assertEquals(App.server() + "/pages/deal_coffee",
                shadowOf((WebView) app.top().findViewById(R.id.wvDealDetail)).getLastLoadedUrl());
        assertEquals(R.anim.move_up, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void getDealsKeepsDealsActiveAtTheTimeWithImageAndTargetInSortOrder() {
        App.start(App.PLAYER_PHONE);
        // now: broken-image (no image) and no-target (no valid target, no alternate) dropped; expired ended
        assertEquals("[coffee, carwash, casino]", names(DynamoDBManager.getDeals()));
        // Dates are shifted from the Pacific-time now: ten days ahead leaves coffee and carwash,
        // and twenty days back leaves only the expired deal.
        ZonedDateTime now = Utils.getNowDateTimePTwithZoneID();
        DynamoDBManager.userProfile.setTestOverrideDate(Utils.zdtToDTF(now.plusDays(10)));
        assertEquals("[coffee, carwash]", names(DynamoDBManager.getDeals()));
        DynamoDBManager.userProfile.setTestOverrideDate(Utils.zdtToDTF(now.minusDays(20)));
        assertEquals("[expired]", names(DynamoDBManager.getDeals()));
    }

    @Test
    public void aDealWithoutAValidTargetOpensItsAlternateAndAGiveawayDealEntersItOnceADay() {
        App app = deals();
        // Position 1 is the carwash deal, and its page loads the alternate URL.
        assertEquals(App.server() + "/pages/deal_wash_member", open(app, 1));
        // the casino deal's promo type gdg_raiders: the first entry today is made, the second refused
        for (String outcome : new String[] {"entered in the giveaway", "could not be made"}) {
            tap(app, R.id.rvDeals, 2);
            // Up to 40 settles are allowed, because App.dialog() stays null until the background
            // entry has finished.
            for (int i = 0; i < 40 && App.dialog() == null; i++) app.settle(); // the entry runs off the main thread
            assertTrue(app.page() instanceof DealsFragment);
            String shown = App.texts(App.dialog().getWindow().getDecorView());
            // The whole dialog text is the assertion message, so a failure shows what was on
            // screen.
            assertTrue(shown, shown.startsWith("Free entry | ") && shown.contains(outcome));
            // The dialog's positive button is pressed before the next tap on the casino tile.
            App.dialog().findViewById(android.R.id.button1).performClick();
            app.settle();
        }
        List<Integer> statuses = new ArrayList<>();
        // The server's /__requests log is a JSON array of recorded calls, each with a path and a
        // status; only calls whose path ends in npnEntry are kept, in order.
        for (JsonElement r : JsonParser.parseString(App.serverCall("GET", "/__requests")).getAsJsonArray())
            if (r.getAsJsonObject().get("path").getAsString().endsWith("npnEntry"))
                statuses.add(r.getAsJsonObject().get("status").getAsInt());
        // 200 then 409: the server accepted the first entry and refused the second.
        assertEquals("[200, 409]", statuses.toString());
    }
}
