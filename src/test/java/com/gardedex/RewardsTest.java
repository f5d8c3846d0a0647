/*
 * Robolectric tests of the member's reward lists and exchanges, driven through helpers shared from
 * StatusTest. A test opens Status and touches a tile to reach a reward list, and from there the
 * exchange screen. A tap on a row opens a rules dialog, and its buttons run the exchange.
 * Assertions read row and dialog texts, the balance counters, the request log that App.serverCall
 * fetches from /__requests, and static lists and counters on DynamoDBManager. Some tests set that
 * static state directly to reach branches the seeded player does not hit. Expected dates are built
 * relative to now in UTC, so they match the server's day offsets.
 */
package com.gardedex;

import static com.gardedex.StatusTest.app;
import static com.gardedex.StatusTest.click;
import static com.gardedex.StatusTest.dialogText;
import static com.gardedex.StatusTest.openStatus;
import static com.gardedex.StatusTest.row;
import static com.gardedex.StatusTest.rows;
import static com.gardedex.StatusTest.serverCounter;
import static com.gardedex.StatusTest.text;
import static com.gardedex.StatusTest.touch;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.gardedex.adapter.PrizeAdapter;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.MemberPromo;
import com.gardedex.aws.dynamodb.model.Reward;
import com.gardedex.aws.httpendpoint.HttpUtils;
import com.gardedex.other.Utils;
import com.gardedex.service.HerbstService;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 9 and 10: the member's reward lists and the exchanges, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardsTest {
    /**
     * Assigns StatusTest's static app, which the imported helpers such as touch, click and rows
     * all read, so it must run before any of them.
     */
    @Before
    public void start() {
        app = App.start(App.PLAYER_PHONE);
    }

    /** Today + days (UTC, as the server dates rewards) in the pattern. */
    private static String day(int days, String pattern) {
        // The long literal keeps days * 86400 from overflowing int; day(14, ...) adds 1,209,600
        // seconds. Formatting in UTC keeps a local midnight from shifting the expected date by
        // one.
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(days * 86400L));
    }

    /**
     * Timestamp in the stored promo form with milliseconds and a literal Z, for example z(-1) is
     * this moment yesterday.
     */
    private static String z(int days) { return day(days, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); }

    /**
     * The month/day/year form the list rows display after "Expires", "Redeemed" and the like.
     */
    private static String shown(int days) { return day(days, "MM/dd/yyyy"); }

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable makes the cast throw
     * ClassCastException.
     */
    private static Bitmap image(View row, int id) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Opens Status, the list behind tile, and its exchange screen. */
    private static void openExchange(int tile) {
        // The exchange button lives on the list screen, so the tile must be touched first.
        openStatus(true);
        touch(tile);
        click(R.id.btnYourRewardsExchange);
    }

    /**
     * Passes the row view with i as both position and id. settle lets the dialog appear before
     * dialogText reads it.
     */
    private static String tap(int i) {
        ((ListView) app.top().findViewById(R.id.lvRewardItems)).performItemClick(row(R.id.lvRewardItems, i), i, i);
        app.settle();
        return dialogText();
    }

    /** Presses a button of the open dialog; the text of the dialog open then. */
    private static String press(int which) {
        ((AlertDialog) App.dialog()).getButton(which).performClick();
        app.settle();
        // Returns "" when the press closed the last dialog, so a caller can still check the text
        // without a null test.
        return App.dialog() == null ? "" : dialogText();
    }

    /**
     * Prize-currency value, then " |", then the coin value, as compared against strings like " 70
     * | 3,500,000".
     */
    private static String counters() {
        return text(R.id.fragment_rewards_prizes_currency_value) + " |" + text(R.id.fragment_rewards_coins_value);
    }

    @Test
    public void listsShowTheSeededRewardsDatesWatermarksAndGreyedHistory() {
        openStatus(true);
        touch(R.id.imgPromo);
        List<String> promos = rows(R.id.lvYourRewards);
        // The seeded player holds four promotion rewards.
        assertEquals(4, promos.size());
        int coffee = promos.indexOf("Free Coffee | Expires " + shown(14) + " | Show at the register"), gdg = 0;
        while (!promos.get(gdg).startsWith("3 | Raiders Giveaway | Expires ")) gdg++;
        // sameAs compares the pixels, so the row must show exactly the entered watermark resource.
        assertTrue(image(row(R.id.lvYourRewards, gdg), R.id.iv_watermark).sameAs(BitmapFactory.decodeResource(app.top().getResources(), R.drawable.watermark_entered)));
        // Red channel at the centre of a coloured icon, kept to prove the history icons below are
        // changed.
        int red = Color.red(image(row(R.id.lvYourRewards, coffee), R.id.iv_prizeicon).getPixel(32, 32));
        click(R.id.actionBar_reward_items_back_button);

        touch(R.id.imgHistory);
        // History rows run newest first, from 3 days ago down to 9 days ago.
        assertEquals(asList("Free Soda | Redeemed " + shown(-3), "250 Points | Obtained " + shown(-4), "Free Hot Dog | Expired " + shown(-5),
                "-500 Points | Exchanged " + shown(-6), "50 Badges | Refunded " + shown(-7), "-100 Points | Expired " + shown(-9)), rows(R.id.lvYourRewards));
        int grey = image(row(R.id.lvYourRewards, 0), R.id.iv_prizeicon).getPixel(32, 32);
        // A grey pixel has equal red and blue, and its red differs from the coloured icon's red,
        // so the icon was converted rather than left as is.
        assertTrue(Color.red(grey) == Color.blue(grey) && Color.red(grey) != red);
        click(R.id.actionBar_reward_items_back_button);

        touch(R.id.imgStore);
        assertEquals(asList("$5 C-Store Cash | Expires " + shown(25)), rows(R.id.lvYourRewards));
        click(R.id.actionBar_reward_items_back_button);
        touch(R.id.rlSlotMiddleSection);
        assertEquals(asList("1M Coins | Expires " + shown(10), "$2 C-Store Cash | Expires " + shown(20)), rows(R.id.lvYourRewards));
    }

    @Test
    public void storePointsBuyCStoreCashThroughTheServer() {
        openExchange(R.id.imgStore);
        // The store list's exchange screen shows a Store Points balance of 1,500.
        assertEquals("Store Points Exchange 1,500", text(R.id.actionBar_reward_items_title) + " " + text(R.id.fragment_rewards_prizes_currency_value));
        assertTrue(rows(R.id.lvRewardItems).get(0).matches("\\$5 C-Store Cash \\| Exchange +\\| 500 Points"));
        String rules = tap(0);
        assertTrue(rules, rules.contains("Exchange 500 Points for a $5 C-Store Cash reward?") && rules.contains("You will have 30 days to redeem."));
        // The positive button runs the exchange, and the next dialog reports the acquired reward.
        assertTrue(press(DialogInterface.BUTTON_POSITIVE).contains("$5 C-Store Cash Acquired"));
        // 1,500 minus the 500-point price leaves 1,000.
        assertEquals("1,000", text(R.id.fragment_rewards_prizes_currency_value));
        // The server log must hold the cash-rewards call with source store and the item ID,
        // answered with 200.
        assertTrue(App.serverCall("GET", "/__requests").matches(
                "(?s).*\"hse\":\"HSEUdir_cashRewards\",\"body\":\\{\"source\":\"store\",\"itemID\":\"CI#CSTORE_CASH_5\"},\"status\":200.*"));
        // Closes the acquired dialog before backing out to the store list.
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.actionBar_reward_items_back_button);
        // The store list grows from its one seeded reward to two.
        assertEquals(2, rows(R.id.lvYourRewards).size());
        // The exchange heads the history as a -500 Points entry.
        assertEquals("-500 Points", DynamoDBManager.memberHistory.get(0).getName());
    }

    @Test
    public void badgesBuyCoinsWithTheConditionalCounterUpdate() {
        openExchange(R.id.rlSlotMiddleSection);
        assertEquals("Social Casino Exchange", text(R.id.actionBar_reward_items_title));
        assertTrue(tap(0).contains("Exchange 50 Badges for 1M Coins?"));
        assertTrue(press(DialogInterface.BUTTON_POSITIVE).contains("1M Coins were added to your account."));
        press(DialogInterface.BUTTON_POSITIVE);
        // After paying 50 Badges and gaining 1M Coins the counters read 70 and 3,500,000, so they
        // stood at 120 and 2,500,000 before.
        assertEquals(" 70 | 3,500,000", counters());

        // The server's Bells now hold only 10 while the screen still shows 70, so the next
        // exchange is refused on the server.
        serverCounter("Bells", 10);
        tap(0);
        assertTrue(press(DialogInterface.BUTTON_POSITIVE).contains("There was a problem exchanging 50 Badges for 1M Coins."));
        // After the refusal the badges show the server's 10 and the coins keep 3,500,000.
        assertEquals(" 10 | 3,500,000", counters());
    }

    /** One exchange at a time, the 403 of the cash-rewards endpoint, the balance and the holding limit. */
    @Test
    public void exchangeChecksStopWhatTheBalanceOrLimitDoesNotAllow() {
        openExchange(R.id.rlSlotMiddleSection);
        // Server has 10 Bells while the local counter still allows the exchange, so the local
        // check passes and the server answers 403.
        serverCounter("Bells", 10);
        tap(2);
        Dialog rules = App.dialog();
        tap(0);
        // A second tap while a rules dialog is open leaves that same dialog in place.
        assertSame(rules, App.dialog());
        assertTrue(press(DialogInterface.BUTTON_POSITIVE).contains("There was a problem exchanging 100 Badges for the $2 C-Store Cash reward."));
        press(DialogInterface.BUTTON_POSITIVE);
        // With the local counter at 10 the app stops the 100-badge exchange itself, before any
        // request.
        DynamoDBManager.userCounter.setBells(10.0);
        assertTrue(tap(2).contains("You need at least 100 Badges to exchange for a $2 C-Store Cash reward."));
        press(DialogInterface.BUTTON_POSITIVE);

        click(R.id.actionBar_reward_items_back_button);
        click(R.id.actionBar_reward_items_back_button);
        touch(R.id.imgStore);
        click(R.id.btnYourRewardsExchange);
        // Five stored C-Store Cash rewards reach the holding limit.
        DynamoDBManager.memberCStoreCashRewardCount = 5;
        assertTrue(tap(0).contains("Only 5 C-Store Cash rewards can be stored in the app at a time."));
        // The open dialog must be dismissed, or the next tap is ignored under the one-at-a-time
        // rule shown above.
        App.dialog().dismiss();
        assertTrue(tap(1).contains("Only 5 C-Store Cash rewards"));
    }

    /** Another app's broadcast on the service's action (exported receivers below Android 13) changes nothing. */
    @Test
    public void anotherAppCannotForgeAnExchangeResult() throws Exception {
        openExchange(R.id.imgStore);
        // Count before the forged broadcast, to show it did not change.
        int stored = DynamoDBManager.memberCStoreCashRewardCount;
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = "com.other";
        // Installs a package so a context of another app can be created to send from.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // Uses the service's own action and extras claiming a completed exchange at index 0 with
        // result 0.
        RuntimeEnvironment.getApplication().createPackageContext("com.other", 0).sendBroadcast(new Intent(HerbstService.FILTER)
                .putExtra("message", "exchange.ci.completed").putExtra("result", 0).putExtra("index", 0));
        app.settle();
        // No result dialog opens and the stored count stays the same.
        assertNull(App.dialog());
        assertEquals(stored, DynamoDBManager.memberCStoreCashRewardCount);
    }

    /**
     * Builds a promo whose dates are day offsets from now. The SK joins the offsets as text, not
     * as a sum: RI#MYSTERY with -1 and 12 gives "RI#MYSTERY#-112".
     */
    private static MemberPromo promo(String itemID, String source, String type, int created, int expires, String redeemed, boolean viewed) {
        MemberPromo p = new MemberPromo();
        // Concatenation, not addition.
        p.setSK(itemID + "#" + created + expires);
        p.setItemID(itemID);
        p.setPromoID("P");
        p.setSource(source);
        p.setRewardType(type);
        p.setCreateDate(z(created));
        p.setExpirationDate(z(expires));
        p.setRedeemedDate(redeemed);
        p.setViewed(viewed);
        return p;
    }

    /**
     * Each name followed by ';', so an empty list gives "".
     */
    private static String names(List<Reward> l) {
        StringBuilder sb = new StringBuilder();
        for (Reward x : l) sb.append(x.getName()).append(';');
        return sb.toString();
    }

    /** The branches the seeded promos don't reach: store by reward type, the ranged cash, old and unknown promos. */
    @Test
    public void promosSortByPrefixSourceAndDatesAndNewOnesAreCounted() {
        // Replaces the seeded promos with six built ones.
        List<MemberPromo> m = DynamoDBManager.masterMemberPromos;
        m.clear();
        Collections.addAll(m, promo("CI#CSTORE_CASH_5", "promo", "store_points", -1, 10, "", true),
                promo("CI#RANGED_CSTORE_CASH_2000_GW24", "social_casino", "", -1, 11, "", true),
                promo("RI#FREE_SODA", "promo", "", -40, 11, "", false), promo("RI#MYSTERY", "promo", "", -1, 12, "", false),
                promo("RI#FREE_HOTDOG", "promo", "", -90, -20, z(-45), true), promo("RI#FREE_COFFEE", "promo", "", -90, -40, "", true));
        // Clearing, sorting into lists and then sorting each list must run in this order, or stale
        // entries would remain.
        DynamoDBManager.clearAllMemberLists();
        DynamoDBManager.sortMemberMasterPromosIntoLists();
        DynamoDBManager.sortAllMemberLists();
        // Store gets the $5 item and the ranged cash item, shown as Unknown Reward. Promotions get
        // the soda and the unknown mystery item. Casino and history stay empty, and the promos
        // created 90 days ago land in no list. The cash count is 1, and only the mystery SK is
        // new.
        assertEquals("$5 C-Store Cash;Unknown Reward; | Free Soda;Unknown Reward; | | 1 [RI#MYSTERY#-112]", names(DynamoDBManager.memberStoreRewards)
                + " | " + names(DynamoDBManager.memberPromoRewards) + " |" + names(DynamoDBManager.memberSocialCasinoRewards)
                + names(DynamoDBManager.memberHistory) + " | " + DynamoDBManager.memberCStoreCashRewardCount + " " + DynamoDBManager.newPromos);
        assertEquals(1, DynamoDBManager.totalNewPromoRewards());

        // get.mc again (a relaunch in the same process) keeps one copy of the casino prizes
        assertEquals(0, DynamoDBManager.getMCfile(Utils.getAppVersion(RuntimeEnvironment.getApplication())));
        assertEquals(3, DynamoDBManager.getSocialCasinoMasterRewardList().size());

        // a greyed icon keeps each pixel's alpha
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Half-transparent red: alpha 128, red 200.
        b.setPixel(0, 0, Color.argb(128, 200, 0, 0));
        int g = PrizeAdapter.toGreyscale(b).getPixel(0, 0);
        // Alpha may move by 1 from premultiplied rounding, and red equals blue while staying above
        // zero.
        assertTrue(Math.abs(Color.alpha(g) - 128) <= 1 && Color.red(g) == Color.blue(g) && Color.red(g) > 0);
    }

    /**
     * Each HTTP answer is its own (not the last request's); a 200 exchange answer without an
     * expiration date is a failed exchange (43), not a crash; a reward copies.
     */
    @Test
    public void answersAreTheirOwnAndOneWithoutExpirationDateFailsTheExchange() throws Exception {
        // Two calls back to back keep their own status codes, 400 and 200.
        HttpUtils.HttpReturn refused = HttpUtils.requestNPNEntry("none"), token = HttpUtils.getAuthenticationToken();
        assertEquals("400 200", refused.statusCode + " " + token.statusCode);

        // the promos-viewed endpoint answers 200 {"updated":0}
        TTPopupTest.config("HSEUdir_cashRewards", DynamoDBManager.mcFileData.getHSEUdirPromoViewed());
        // That answer makes the exchange return code 43 instead of throwing.
        assertEquals(43, DynamoDBManager.exchangeForCashRewards(0, "store"));

        // clone gives a distinct Reward with the same name.
        Reward r = DynamoDBManager.getStoreRewardItems().get(0), copy = (Reward) r.clone();
        assertTrue(copy != r && copy.getName().equals(r.getName()));
    }
}
