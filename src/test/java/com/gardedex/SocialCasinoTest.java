package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.activity.MainActivity;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.SocialFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the social-casino lobby, the game activity, and the app's pages started again from the game. */
@RunWith(RobolectricTestRunner.class)
public class SocialCasinoTest {
    private App app;

    @After // a new start has no game activity
    public void closeAll() {
        if (app != null) app.close();
    }

    /** The last call the game's engine got. */
    private static String lastEngineCall() throws Exception {
        // The stub appends one line per engine call. An empty log makes get(-1) throw instead of
        // returning anything.
        List<String> lines = Files.readAllLines(Paths.get(System.getenv("COCOS_STUB_LOG")));
        return lines.get(lines.size() - 1);
    }

    /** From Home (tooltip closed) to the lobby page, and a tap on one of its tiles. */
    private Activity lobby(int tileId) {
        Activity main = app.top();
        View close = main.findViewById(R.id.btnNewRewardsDialogClose);
        // The button exists only while the tooltip is shown. Once the tooltip is closed,
        // findViewById gives null and the click is skipped.
        if (close != null) close.performClick();
        // After a return from the game the lobby page may already be showing, so Home's tag-0 tile
        // is tapped only when it is not.
        if (!(app.page() instanceof SocialFragment)) {
            ((RecyclerView) app.page().getView().findViewById(R.id.rvHome)).findViewWithTag(0).performClick();
            app.settle();
        }
        assertTrue(app.page() instanceof SocialFragment);
        app.page().getView().findViewById(tileId).performClick();
        return main;
    }

    /**
     * With -1 as the default, a missing lobby index fails instead of reading as lobby 0.
     */
    private static void assertExtras(int lobby, Intent i) {
        assertEquals(lobby, i.getIntExtra("iLobbyIndex", -1));
        assertEquals("00000000-0000-4000-8000-000000000101", i.getStringExtra("sPlayerId"));
        assertEquals(App.PLAYER_PHONE, i.getStringExtra("sUserPhone"));
        assertEquals("Dana", i.getStringExtra("sNickname"));
    }

    @Test
    public void lobbyTileStartsTheGameWithThePlayer() throws Exception {
        app = App.start(App.PLAYER_PHONE);
        Activity main = lobby(R.id.rlSlots);
        assertTrue(main.isFinishing());
        app.settle();
        assertTrue(app.top() instanceof AppActivity);
        assertExtras(1, app.top().getIntent());
        // The engine line is compared whole, so the double space must stay.
        assertEquals("showLobbyIndex  1", lastEngineCall());
    }

    /**
     * Started by the game (cocosLoaded) the app's pages answer with the lobby and close; started
     * while the game is in front by itself (bAllowCocosClose), MainActivity closes at once.
     */
    @Test
    public void startedAgainByTheGame() throws Exception {
        app = App.start(App.PLAYER_PHONE);
        lobby(R.id.rlLobby);
        app.settle();
        Activity game = app.top();
        assertTrue(game instanceof AppActivity);
        assertEquals("showLobbyIndex  0", lastEngineCall());

        game.onBackPressed();
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(app.page() instanceof HomeFragment);
        Activity main = lobby(R.id.rlKeno);
        // The game is already behind MainActivity, so MainActivity hands the choice back as its
        // result instead of starting a second game.
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertExtras(2, shadowOf(main).getResultIntent());
        app.settle();
        // The same game instance comes back to the top, not a new one.
        assertEquals(game, app.top());
        assertEquals("showLobbyIndex  2", lastEngineCall());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Android runs no onStart/onResume for an activity that finishes in onCreate
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launcher).create().get();
        assertTrue(again.isFinishing());
        // The finished MainActivity leaves currentContext on the game.
        assertEquals(game, MainActivity.currentContext);
    }
}
