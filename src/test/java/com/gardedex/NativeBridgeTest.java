/*
 * Covers the app's hand-offs to the game engine, Facebook and deltaDNA. Engine.mark and
 * Engine.since bracket each action, so only the engine calls it caused are compared, one "name
 * text number" line each. Tests that start the app close it in @After. The preferences test only
 * initializes the Facebook SDK and works with a bridge object on its own.
 */
package com.gardedex;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.deltadna.android.sdk.ImageMessageActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.gardedex.manager.DDNAPrepareListener;
import com.gardedex.manager.LocalDataManager;

import java.io.File;

import app.async.EngagementPreparer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 23 (native bridges) and 24 (Facebook sign-out at start, deltaDNA image message). */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    private App app;

    /**
     * app stays null in the preferences test, hence the check.
     */
    @After
    public void close() { if (app != null) app.close(); }

    @Test
    public void gameGetsThePlayerAndTheFacebookSession() throws Exception {
        long mark = Engine.mark();
        app = App.start(App.PLAYER_PHONE);
        Engine.game(app);
        // (?s) lets .* cross lines, so the pattern fixes only the order: initForAndroid, then
        // getAWSClientConfig right after it, and showLobbyIndex with number 1 later.
        assertTrue(Engine.since(mark).matches("(?s).*initForAndroid  0\ngetAWSClientConfig  0\n.*showLobbyIndex  1\n.*"));
        // the engine makes its own bridge object and reads what the app handed it
        LocalDataManager engine = new LocalDataManager();
        // The player id the app stored is read back through the engine's own LocalDataManager
        // instance.
        assertEquals("00000000-0000-4000-8000-000000000101", engine.getStringForKey("sPlayerId"));
        mark = Engine.mark();
        engine.loginFacebook(); // no Facebook account on the device
        app.settle();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-app", "fb-user"));
        new LocalDataManager(); // a cached session goes to the engine at once
        // Three calls in order: the failed login from the first object, then the id and success
        // calls sent when the second object is constructed with a token current.
        assertEquals("failedFBLogin  0\nsetFBID fb-user 0\nsetFBLoginSuccess  0\n", Engine.since(mark));
    }

    @Test
    public void preferencesKeepDoublesExactAndFileVersionsApart() {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        LocalDataManager prefs = new LocalDataManager();
        // A key that was never set reads as an empty string.
        assertEquals("", prefs.getStringForKey("none"));
        prefs.saveDoubleForKey(0.1, "odds");
        prefs.setVersionForFile("ssw-2", "odds");
        assertEquals("ssw-2", prefs.getVersionForFile("odds"));
        prefs.resetVersionData();
        assertEquals("", prefs.getVersionForFile("odds"));
        // Zero tolerance means the stored double must come back exactly.
        assertEquals(0.1, prefs.getDoubleForKey("odds"), 0); // exact, and kept by the reset
    }

    @Test
    public void startSignsOutOfFacebook() {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-app", "fb-user"));
        // sent is the size of the shared executed list before start, so the first request start
        // sends is at that index.
        int sent = GraphRequest.executed.size();
        app = App.start(App.PLAYER_PHONE);
        GraphRequest revoke = GraphRequest.executed.get(sent);
        assertEquals(HttpMethod.DELETE + " /me/permissions/", revoke.getHttpMethod() + " " + revoke.getGraphPath());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void imageMessageOpensOverTheGameOnlyWhenPrepared() {
        app = App.start(App.PLAYER_PHONE);
        AppActivity game = Engine.game(app);
        EngagementPreparer message = new EngagementPreparer();
        // Before its image is cached the message is not prepared, so onPrepared throws and the
        // game stays on top.
        assertThrows(IllegalStateException.class, () -> new DDNAPrepareListener().onPrepared(message));
        app.settle();
        assertSame(game, app.top());
        message.cachedFile = new File(game.getCacheDir(), "msg.png"); // its image is cached: prepared
        new DDNAPrepareListener().onPrepared(message);
        app.settle();
        assertTrue(app.top() instanceof ImageMessageActivity);
        ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0).performClick(); // a tap closes it
        app.settle();
        assertSame(game, app.top());
    }
}
