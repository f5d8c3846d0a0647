/*
 * Checks navigation in the main activity: menu items, Home tiles, the toolbar title or banner, the
 * drawer and the back key. Every test begins on Home with the seeded player. PAGES and TITLES are
 * indexed by page number, which is also the menu item order. The drawer moves only when
 * computeScroll runs, so frames advances the main looper and calls it after every open or close.
 * The exit confirmation runs under ExitTrap, so the requested exit comes back as a status instead
 * of ending the test process.
 */
package com.gardedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.fragment.DealsFragment;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.LocationsFragment;
import com.gardedex.fragment.SettingsFragment;
import com.gardedex.fragment.SocialFragment;
import com.gardedex.fragment.StatusFragment;
import com.gardedex.fragment.TunesFragment;
import com.gardedex.fragment.WebViewFragment;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4 and 5: the drawer, the toolbar, the back key and the Home page. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Page numbers run from 0 for Home to 7 for Settings, and the Home tile at pos opens page pos
     * + 1.
     */
    private static final Class<?>[] PAGES = {HomeFragment.class, SocialFragment.class, StatusFragment.class,
            WebViewFragment.class, DealsFragment.class, TunesFragment.class, LocationsFragment.class, SettingsFragment.class};
    /**
     * A null title marks a banner page: page 2 is Status and page 3 is the WebView page.
     */
    private static final String[] TITLES = {"Home", "Social Casino", null, null, "Deals", "Tunes", "Locations", "Settings"};
    private App app;
    private DrawerLayout drawer;

    /** The seeded player on Home, the new-rewards tooltip closed. */
    @Before
    public void home() {
        app = App.start(App.PLAYER_PHONE);
        View close = app.top().findViewById(R.id.btnNewRewardsDialogClose);
        if (close != null) close.performClick();
        app.settle();
        drawer = app.top().findViewById(R.id.drawerLayout);
        assertTrue(app.page() instanceof HomeFragment);
    }

    /** Android's draw passes move the drawer (ViewDragHelper scrolls only from computeScroll). */
    private void frames() {
        // Fifty steps of 16 ms, about 0.8 s of frames, give the drawer time to finish sliding.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        app.settle();
    }

    private void back() {
        app.top().onBackPressed();
        app.settle();
    }

    /** The page showing is page n, with its title, or its banner when its title is empty. */
    private void assertPage(int n) {
        assertEquals(PAGES[n], app.page().getClass());
        TextView title = app.top().findViewById(R.id.toolbarTitle);
        if (TITLES[n] != null) {
            assertEquals(TITLES[n], title.getText().toString());
            assertEquals(View.VISIBLE, title.getVisibility());
        } else {
            assertEquals(View.GONE, title.getVisibility());
            assertEquals(View.VISIBLE, app.top().findViewById(R.id.rlToolbarBanner).getVisibility());
            ImageView banner = app.top().findViewById(R.id.imgToolbarBanner);
            // Page 2 must show the Status banner, and the other banner page must show the other
            // one.
            assertEquals(n == 2 ? R.drawable.tb_status : R.drawable.tb_t2u, shadowOf(banner.getDrawable()).getCreatedFromResId());
        }
    }

    private void tile(int pos) {
        RecyclerView tiles = app.page().getView().findViewById(R.id.rvHome);
        tiles.findViewWithTag(pos).performClick();
        app.settle();
    }

    @Test
    public void eachMenuItemLoadsItsPageWhenTheDrawerCloses() {
        NavigationView menu = app.top().findViewById(R.id.navigationView);
        // Item 0 comes last, so the run ends back on Home after visiting Settings.
        for (int n : new int[] {1, 2, 3, 4, 5, 6, 7, 0}) { // the menu's items are in page order
            drawer.openDrawer(GravityCompat.START);
            frames();
            // performIdentifierAction fires the item's selection as a tap would.
            menu.getMenu().performIdentifierAction(menu.getMenu().getItem(n).getItemId(), 0);
            app.settle();
            // The new page loads only once the drawer closes, so page n - 1 still shows here; for
            // item 0 that is Settings, page 7.
            assertEquals(PAGES[n == 0 ? 7 : n - 1], app.page().getClass());
            frames();
            // After frames the drawer is closed, page n shows and its item is checked.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertPage(n);
            assertTrue(menu.getMenu().getItem(n).isChecked());
        }
    }

    @Test
    public void eachHomeTileOpensItsPageAndTheBannerOpensTheCasino() {
        // Tiles 0 to 6 open pages 1 to 7, and each is followed by back to Home.
        for (int pos = 0; pos < 7; pos++) {
            tile(pos);
            assertPage(pos + 1);
            back();
            assertPage(0);
        }
        // The Home banner leads to the Social Casino page.
        app.page().getView().findViewById(R.id.tvHomeBanner).performClick();
        app.settle();
        assertPage(1);
    }

    /**
     * On a banner page the hamburger opens and closes the drawer and refresh without a network tells
     * of it. Back closes the drawer, goes from other pages to Home, and on Home asks to exit.
     * (Member ID's back and Settings' save on leaving: StatusTest, SettingsTest.)
     */
    @Test
    public void toolbarButtonsAndBackKey() {
        tile(1);
        View hamburger = app.top().findViewById(R.id.imgHamburger);
        hamburger.performClick();
        frames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The hamburger's tag reads "back" while the drawer is open and "hamburger" once it
        // closes.
        assertEquals("back", hamburger.getTag());
        // Back first closes the drawer and leaves the Status page showing.
        back();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("hamburger", hamburger.getTag());
        assertPage(2);
        // Two taps open and then close the drawer.
        hamburger.performClick();
        frames();
        hamburger.performClick();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // A null active network makes refresh report a network error; the saved info is restored
        // afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.top().findViewById(R.id.imgBannerRefresh).performClick();
        assertTrue(app.screen(), app.screen().contains("Network Error"));
        // Dismissed so that the later screen check finds the exit dialog and not this one.
        App.dialog().dismiss();
        shadowOf(cm).setActiveNetworkInfo(net);

        back();
        assertPage(0);
        back();
        assertTrue(app.screen(), app.screen().contains("Are you sure you want to exit?"));
        View yes = App.dialog().findViewById(android.R.id.button1);
        // ExitTrap installs a SecurityManager whose checkExit throws, so the exit from the yes
        // button returns status 0; idling the looper runs any work the click posted.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> {
            yes.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }
}
