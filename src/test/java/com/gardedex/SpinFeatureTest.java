/*
 * Robolectric tests of the spin feature and of the unzip that prepares its assets. A spin test
 * starts the app, reaches Status, opens promotion rewards and taps the ShopSpinWin row, which
 * launches the game activity. spinAndReturn then waits until the feature result status is no
 * longer 1, backs out, and reads the list title and dialog text the app opens. list maps a result
 * key to the list expected to show it. Unzip tests build small archives and read the completeUnZip
 * reports from the Engine log after a mark.
 */
package com.gardedex;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.gardedex.activity.MainActivity;
import com.gardedex.aws.dynamodb.model.Reward;
import com.gardedex.manager.LocalFileManager;
import com.gardedex.manager.NativeLinkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 20: the spin feature (draw, result on the Status page) and its asset download and unzip. */
@RunWith(RobolectricTestRunner.class)
public class SpinFeatureTest {
    /**
     * Kept so close can shut the app after each test, even one that fails early.
     */
    private App app;

    @After
    public void close() { if (app != null) app.close(); }

    /** Home -> Status -> promotion rewards -> a tap on the spin token. */
    private void tapSpinToken() {
        app = App.start(App.PLAYER_PHONE);
        Engine.tile(app, 1);
        App.tap(app.top().findViewById(R.id.imgPromo));
        app.settle();
        ListView lv = app.top().findViewById(R.id.lvYourRewards);
        int i = 0;
        while (!((Reward) lv.getAdapter().getItem(i)).getAction().equals("ShopSpinWin")) i++;
        // No row view is passed; only the position and id drive the click.
        lv.performItemClick(null, i, i);
    }

    /** The spin runs in the game; the player leaves it with back and sees the list the app opens. */
    private String spinAndReturn() {
        app.settle();
        assertTrue(app.top() instanceof AppActivity);
        // Blocks until the status leaves 1, after which the result and its status are read.
        Engine.until(app, () -> NativeLinkManager.getFeatureResultStatus() != 1);
        app.top().onBackPressed();
        app.settle();
        return shown();
    }

    private String shown() {
        // List title, then the texts of the open dialog, which must exist or this throws
        // NullPointerException.
        return ((TextView) app.top().findViewById(R.id.actionBar_reward_items_title)).getText() + ": "
                + App.texts(App.dialog().getWindow().getDecorView());
    }

    private static String list(String key) {
        // CI# keys go to Store Rewards and AI# keys to Social Casino Rewards, except AI#SORRY,
        // which falls through with every other key to Promotion Rewards.
        return key.startsWith("CI#") ? "Store Rewards: " : key.startsWith("AI#") && !key.equals("AI#SORRY")
                ? "Social Casino Rewards: " : "Promotion Rewards: ";
    }

    @Test
    public void spinTokenDrawsAndStatusOpensTheResult() {
        // Engine log position, so since returns only lines written during this test.
        long mark = Engine.mark();
        tapSpinToken();
        // the start fetched the current promo's files and unpacked them for the game
        assertTrue(Engine.since(mark).contains("/hse/ShopSpinWin/ssw-1.zip"));
        assertTrue(new File(LocalFileManager.FullPathToFile("ShopSpinWin"), "manifest.json").isFile());
        // The won key decides which list title and greeting are expected below.
        String shown = spinAndReturn(), won = NativeLinkManager.getFeatureResult();
        assertEquals(200, NativeLinkManager.getFeatureResultStatus());
        assertTrue(App.serverCall("GET", "/__requests").matches("(?s).*\"hse\":\"HSEUdir_SSWdraw\",\"body\":\\{[^}]*"
                + "\"wheelToken\":\"PI#SSW_TOKEN#1\"[^}]*},\"status\":200.*"));
        assertTrue(Engine.since(mark).contains("launchCocosFeature ShopSpinWin"));
        assertTrue(shown, shown.startsWith(list(won) + (won.equals("AI#SORRY") ? "Sorry!" : "Congratulations!")));
    }

    @Test
    public void refusedDrawShowsFailedOnPromotions() {
        tapSpinToken();
        // Replaces the token before the draw is sent, so the server answers 404.
        MainActivity.sFeatureTokenSK = "PI#SSW_TOKEN#9"; // a token the server does not hold (any more)
        assertTrue(spinAndReturn().startsWith("Promotion Rewards: Spin Not Completed"));
        assertEquals(404, NativeLinkManager.getFeatureResultStatus());
    }

    @Test
    public void resultKeysOpenTheirLists() {
        app = App.start(App.PLAYER_PHONE);
        app.top().findViewById(R.id.btnNewRewardsDialogClose).performClick(); // the start's new-rewards tip
        for (String key : new String[] {"CI#CSTORE_CASH_2", "AI#COINS_1M"}) {
            // Each key makes Status open its own list at once with a result dialog.
            MainActivity.sAutoNavigationKey = key;
            Engine.tile(app, 1);
            assertTrue(shown().startsWith(list(key) + "Congratulations!"));
            // button1 is the dialog's positive button.
            App.dialog().findViewById(android.R.id.button1).performClick();
            app.top().findViewById(R.id.actionBar_reward_items_back_button).performClick();
            app.settle();
            app.top().onBackPressed(); // Status -> Home
            app.settle();
        }
    }

    @Test
    public void unzipSkipsMacMetadataAndPathsThatLeaveTheFolder() throws Exception {
        // Loaded before unzipping, since the completion report appears among the Engine calls.
        System.loadLibrary("cocos2dcpp");
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unzip");
        File zip = new File(root, "a.zip"), out = new File(root, "out");
        root.mkdirs();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            // Mac metadata, a path climbing out of the folder, a folder entry, a nested file and a
            // top-level file.
            for (String name : new String[] {"__MACOSX/._wheel.png", "../escaped.txt", "art/", "art/wheel.png", "config.json"}) {
                z.putNextEntry(new ZipEntry(name));
                // Folder entries get no bytes; each file holds its own name.
                if (!name.endsWith("/")) z.write(name.getBytes());
            }
        }
        // Twenty-second limit so a missing report fails the test instead of hanging it.
        long mark = Engine.mark(), end = System.currentTimeMillis() + 20_000;
        LocalFileManager.UnZipFile(zip.getPath(), out.getPath(), 7);
        // Polls every 50 ms and idles the main looper, which runs the completion report posted
        // there.
        while (!Engine.since(mark).contains("completeUnZip  7") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(new File(out, "art/wheel.png").isFile() && new File(out, "config.json").isFile());
        // The zip itself is deleted after a successful unzip.
        assertFalse(new File(out, "__MACOSX").exists() || new File(root, "escaped.txt").exists() || zip.exists());
    }

    @Test
    public void unzipMakesMissingFoldersAndReportsOnlyASuccess() throws Exception {
        System.loadLibrary("cocos2dcpp");
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unzip2");
        File zip = new File(root, "a.zip"), cut = new File(root, "cut.zip"), out = new File(root, "out");
        root.mkdirs();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("art/wheel/wheel.png")); // no entries for its folders
            z.write(1);
        }
        // The first 30 bytes only, an archive cut off mid-entry.
        Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 30)); // a broken download
        long mark = Engine.mark();
        // get() blocks until each task ends, so both runs finish before the looper is idled.
        new LocalFileManager.Decompress(zip.getPath(), out.getPath(), 8, true).execute().get();
        new LocalFileManager.Decompress(cut.getPath(), out.getPath(), 9, true).execute().get();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(out, "art/wheel/wheel.png").isFile());
        // Only the whole archive, task 8, reports completion; the cut one sends nothing.
        assertEquals("completeUnZip  8\n", Engine.since(mark));
    }
}
