/*
 * Robolectric tests that open Home's web tiles by tag and check the resulting web page: tag 2
 * opens a WebViewFragment and tag 4 opens a TunesFragment. Each test checks which fragment is
 * shown, the URL built from App.server(), and the toolbar. The T2U test stands in for the browser
 * engine through ShadowWebView: it pushes history entries and calls onPageFinished. This drives
 * the refresh button's visibility and the back handling.
 */
package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.TunesFragment;
import com.gardedex.fragment.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 11 and 12: the T2U and Tunes web pages from Home's tiles. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The tile is found in the current page, then the WebView in the new page. The settle in
     * between is what changes app.page().
     */
    private static WebView open(App app, int tile) {
        ((RecyclerView) app.page().getView().findViewById(R.id.rvHome)).findViewWithTag(tile).performClick();
        app.settle();
        return app.page().getView().findViewById(R.id.wvWebView);
    }

    @Test
    public void t2uLoadsTheConfigLinkUnderItsBannerRefreshRestartsItBackWalksItsHistory() {
        App app = App.start(App.PLAYER_PHONE);
        app.top().findViewById(R.id.btnNewRewardsDialogClose).performClick(); // the start's tooltip holds back
        WebView wv = open(app, 2);
        assertEquals(WebViewFragment.class, app.page().getClass());
        String t2u = App.server() + "/pages/t2u";
        // The link is the test server's base plus /pages/t2u.
        assertEquals(t2u, wv.getUrl());
        assertEquals(View.GONE, app.top().findViewById(R.id.toolbarTitle).getVisibility());
        ImageView banner = app.top().findViewById(R.id.imgToolbarBanner);
        // Checks which drawable resource the banner was created from.
        assertEquals(R.drawable.tb_t2u, shadowOf(banner.getDrawable()).getCreatedFromResId());
        View refresh = app.top().findViewById(R.id.imgBannerRefresh);
        // The refresh button stays hidden until the page reports it has finished loading.
        assertEquals(View.GONE, refresh.getVisibility());
        // the browser engine's part: the page loads, then the user follows a link in it
        ShadowWebView engine = shadowOf(wv);
        engine.pushEntryToHistory(t2u);
        // Robolectric loads no pages, so the test adds the history entry and calls the client's
        // onPageFinished itself.
        engine.getWebViewClient().onPageFinished(wv, t2u);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // A second history entry lets back walk within the page. Refresh must still reload the
        // first URL and hide the button again.
        engine.pushEntryToHistory(t2u + "_more");
        refresh.performClick();
        assertEquals(t2u, wv.getUrl());
        assertEquals(View.GONE, refresh.getVisibility());
        app.top().onBackPressed();
        app.settle();
        // The first back makes exactly one goBack call on the WebView and stays on the web page;
        // the second back returns to Home.
        assertEquals(1, engine.getGoBackInvocations());
        assertEquals(WebViewFragment.class, app.page().getClass());
        app.top().onBackPressed();
        app.settle();
        assertTrue(app.page() instanceof HomeFragment);
    }

    @Test
    public void tunesLoadsTheConfigLink() {
        App app = App.start(App.PLAYER_PHONE);
        WebView wv = open(app, 4);
        assertEquals(TunesFragment.class, app.page().getClass());
        // Unlike T2U, whose title view is GONE, Tunes shows its title text.
        assertEquals("Tunes", ((TextView) app.top().findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(App.server() + "/pages/tunes", wv.getUrl());
    }
}
