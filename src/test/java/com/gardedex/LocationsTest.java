/*
 * Checks the Locations page end to end: the LocationManager shadow supplies GPS fixes, the app's
 * server answers the DynamoDB scan, and the map fragment exposes its camera target, zoom, markers
 * and my-location flags as fields. Each test opens the page through open. It grants or withholds
 * fine location, seeds a last-known fix, starts the seeded player, empties the in-memory location
 * store, records the Scan count and taps Home's tile. Rows and headers are read back as text
 * through App.texts. The pane state is read from LocationsFragment's static flags, and saved
 * filters persist across tests, so every test depends on the @Before reset.
 */
package com.gardedex;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static com.gardedex.App.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.fragment.LocationsFragment;
import com.gardedex.other.LocalDataManager;
import com.google.android.gms.maps.SupportMapFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 14: the Locations page (list, distance sort, map, detail, directions, filter settings, permission). */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {
    /**
     * ctx and lm come from Robolectric's application, so permission grants and fixes made through
     * their shadows are what the app sees.
     */
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    private App app;
    /**
     * The server's Scan count just before the tile tap lets a test tell how many Scans opening the
     * page made.
     */
    private int scansBefore;

    /** The saved filter choice outlives a test in this process: each test starts from its default. */
    @Before
    public void defaultFilters() {
        LocalDataManager data = LocalDataManager.getInstance(ctx);
        // All Locations on and every amenity off is the default that the filter test's
        // expectations start from.
        LocalDataManager.setLocAllLocationsEnabled(true);
        LocalDataManager.setLocAmenity1Enabled(false);
        LocalDataManager.setLocAmenity2Enabled(false);
        LocalDataManager.setLocAmenity3Enabled(false);
        // apply is called after all four setters, so the page reads the default choice when it
        // opens.
        data.apply();
    }

    private Location fix(double lat, double lng) {
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix carries the current wall clock and elapsed-realtime clock, so advancing
        // ShadowSystemClock before a later fix gives that fix a newer time than the previous one.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** Starts the app with the device downtown (location permission granted or not) and taps Home's Locations tile. */
    private void open(boolean granted) {
        // Without the grant the page asks for the permission, and permissionRefusedThenGranted
        // answers it by hand.
        if (granted) shadowOf(ctx).grantPermissions(ACCESS_FINE_LOCATION);
        // The last-known fix is set before start, so the page's first sort and camera position use
        // it.
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, fix(36.17, -115.14));
        app = App.start(App.PLAYER_PHONE);
        // The close button is clicked only when the tooltip was found on this start.
        View close = app.top().findViewById(R.id.btnNewRewardsDialogClose); // the new-rewards tooltip, once
        if (close != null) close.performClick();
        DynamoDBManager.locations.clear(); // as in a new process (the stores outlive a test here)
        // Taken after the store is emptied, so the next visit's Scan is counted from here.
        scansBefore = scans();
        tile();
    }

    /**
     * v searches the current page's own view, not the whole activity, so toolbar ids are not found
     * through it.
     */
    private <T extends View> T v(int id) { return app.page().getView().findViewById(id); }

    private SupportMapFragment map() {
        // The map is a child fragment of the page, and the tests read its cameraTarget,
        // cameraZoom, markers and my-location flags directly as fields.
        return (SupportMapFragment) app.page().getChildFragmentManager().findFragmentById(R.id.map);
    }

    /** The rows the list shows: name | address | phone | distance. */
    private List<String> rows() {
        ListView lv = v(R.id.locationListView);
        List<String> r = new ArrayList<>();
        // Each row is built by calling the adapter's getView with no recycled view, so every row
        // is read even if the ListView has not laid it out; App.texts joins each row's texts with
        // " | ".
        for (int i = 0; i < lv.getAdapter().getCount(); i++) r.add(App.texts(lv.getAdapter().getView(i, null, lv)));
        return r;
    }

    private void detail(int row) {
        ListView lv = v(R.id.locationListView);
        // The detail button is clicked inside a freshly built row view, which runs the row's
        // listener without the row being on screen.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.imgStoreDetail).performClick();
        app.settle();
    }

    private String header() { return ((TextView) v(R.id.tvLocationFilterAndDetailHdr)).getText().toString(); }


    private void tile() {
        ((RecyclerView) app.page().getView().findViewById(R.id.rvHome)).findViewWithTag(5).performClick();
        app.settle();
    }

    /**
     * Counts the DynamoDB Scan target in the request log. A limit of -1 keeps trailing empty
     * pieces, so n occurrences always give n + 1 pieces; for example, two Scans split into three
     * pieces and give a count of 2.
     */
    private int scans() { return App.serverCall("GET", "/__requests").split("DynamoDB_20120810.Scan", -1).length - 1; }

    @Test
    public void listSortedByDistanceWithMapFromHomeAndFromMemoryAfter() {
        open(true);
        assertTrue(app.page() instanceof LocationsFragment);
        // Opening the page made exactly one Scan.
        assertEquals(scansBefore + 1, scans()); // get.locations
        List<String> rows = rows();
        // The first row is the store nearest the seeded fix, ending with its distance in miles.
        assertEquals("Herbst Sahara | 2300 W Sahara Ave | 702-555-0201 | 2.5 mi", rows.get(0));
        assertTrue(rows.get(1).startsWith("Herbst Summerlin") && rows.get(2).startsWith("Herbst Henderson Wash")
                && rows.get(3).startsWith("Herbst Pahrump") && rows.get(4).startsWith("Herbst Reno"));
        SupportMapFragment map = map();
        // When permission is granted, the camera centres on the device fix at zoom 14.2; refused,
        // it goes to a default place at zoom 6.
        assertEquals(36.17, map.cameraTarget.latitude, 1e-9);
        assertEquals(-115.14, map.cameraTarget.longitude, 1e-9);
        assertEquals(14.2f, map.cameraZoom, 1e-4);
        assertEquals(5, map.markers.size());
        assertTrue(map.myLocationEnabled && map.myLocationButtonEnabled);

        ((ListView) v(R.id.locationListView)).performItemClick(null, 4, 4); // Reno's row pans the map there
        assertEquals(39.5296, map.cameraTarget.latitude, 1e-9);
        assertEquals(-119.8138, map.cameraTarget.longitude, 1e-9);

        // Advancing the clock first gives the Reno fix a later time than the seeded one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11)); // the device moves to Reno: the next update re-sorts
        shadowOf(lm).simulateLocation(fix(39.53, -119.81));
        app.settle();
        // After the move, the Reno row is nearest and Henderson Wash is the farthest.
        assertTrue(rows().get(0).startsWith("Herbst Reno"));
        assertTrue(rows().get(4).startsWith("Herbst Henderson Wash"));

        int scans = scans(); // leave through the banner with the settings pane open; the next visit uses memory
        // App.tap opens the settings pane, so the banner button is pressed while that pane is
        // showing.
        tap(v(R.id.buttonLocSettings));
        app.settle();
        v(R.id.imgBannerButton).performClick();
        app.settle();
        app.top().onBackPressed();
        app.settle();
        assertEquals("HomeFragment", app.page().getClass().getSimpleName());
        tile();
        assertTrue(app.page() instanceof LocationsFragment);
        // Equal Scan counts around the second visit show that the rows and markers below came from
        // memory.
        assertEquals(scans, scans());
        assertEquals(5, rows().size());
        assertEquals(5, map().markers.size());
        // Rows restored from memory still open the detail pane.
        detail(0);
        assertEquals("Location Details", header());
    }

    @Test
    public void detailPaneDirectionsAndClosing() {
        open(true);
        detail(0);
        // bInDetail is a static flag on LocationsFragment that is set while the detail pane is
        // open.
        assertTrue(LocationsFragment.bInDetail);
        assertEquals("Location Details", header());
        assertEquals("Herbst Sahara | 2300 W Sahara Ave | 702-555-0201 | C-Store | 2.5 mi | 24 Hours | Car Wash | Slot Corner | Fuel | ATM | Beer & Wine",
                App.texts(v(R.id.scrollViewLocDetail)));
        // This store shows a fifth amenity icon, and the sixth is INVISIBLE.
        assertTrue(v(R.id.imgAmenity5).getVisibility() == View.VISIBLE && v(R.id.imgAmenity6).getVisibility() == View.INVISIBLE);
        // The pane slides in: its x translation is 0 while the list is shifted to a negative x.
        assertEquals(0f, v(R.id.llLocDetailContainer).getTranslationX(), 0);
        assertTrue(v(R.id.locationListView).getTranslationX() < 0);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(11)); // a re-sort while the pane is open
        shadowOf(lm).simulateLocation(fix(39.53, -119.81));
        app.settle();
        // The directions still target the store shown in the pane, though the device moved and the
        // list re-sorted.
        v(R.id.buttonLocationDirections).performClick();
        // Robolectric records the started intent instead of launching it, so it is read from the
        // shadow.
        Intent go = shadowOf(ctx).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        assertEquals("https://maps.google.com/maps?daddr=36.1447,-115.1720", go.getDataString());

        v(R.id.buttonHideLocationDetails).performClick();
        app.settle();
        assertFalse(LocationsFragment.bInDetail);
        // Closing the pane restores the list header of the All Locations filter.
        assertEquals("List of ALL Locations", header());
        assertEquals(0f, v(R.id.locationListView).getTranslationX(), 0);

        detail(1);
        app.top().onBackPressed(); // back closes the pane and stays on the page
        app.settle();
        assertFalse(LocationsFragment.bInDetail);
        assertTrue(app.page() instanceof LocationsFragment);
        assertEquals(0f, v(R.id.locationListView).getTranslationX(), 0);
    }

    @Test
    public void filterTogglesSaveAndHeader() {
        open(true);
        // These views are looked up once and reused throughout the test.
        View all = v(R.id.buttonAllLocations), cstore = v(R.id.llAmenity1), fuel = v(R.id.llAmenity2), wash = v(R.id.llAmenity3),
                save = v(R.id.buttonSaveSettings);
        tap(v(R.id.buttonLocSettings));
        app.settle();
        assertTrue(LocationsFragment.bInSettings);
        // Alpha is how the test reads each state: 1 means on or enabled, 0.72 means a toggle is
        // off, and 0.2 means Save is disabled.
        assertEquals(1f, all.getAlpha(), 0); // All Locations on, Save disabled
        assertEquals(0.2f, save.getAlpha(), 1e-6);
        // An amenity that is off shows its label in the inactive colour.
        assertEquals(ctx.getColor(R.color.loc_btn_text_inactive), ((TextView) v(R.id.tvFilterAmenity1)).getCurrentTextColor());
        tap(cstore);
        assertEquals(ctx.getColor(R.color.loc_btn_text_active), ((TextView) v(R.id.tvFilterAmenity1)).getCurrentTextColor());
        assertEquals(0.72f, all.getAlpha(), 1e-6); // an amenity on: All Locations off, Save enabled
        assertEquals(1f, save.getAlpha(), 0);
        tap(cstore);
        assertEquals(1f, all.getAlpha(), 0); // back to the saved choice: Save disabled again
        assertEquals(0.2f, save.getAlpha(), 1e-6);
        tap(fuel);
        tap(wash);
        tap(all); // All Locations clears the amenities
        // Fuel's inner button back at 0.72 shows the amenity cleared, and Save is disabled because
        // the choice equals the saved All Locations.
        assertEquals(0.72f, fuel.findViewById(R.id.buttonAmenity2).getAlpha(), 1e-6);
        assertEquals(0.2f, save.getAlpha(), 1e-6);
        tap(save); // disabled: nothing happens
        assertTrue(LocationsFragment.bInSettings);

        // Each case holds the amenity digits to tap, the expected header and the stores listed
        // nearest first; for example, "23" taps fuel and car wash and keeps only the stores with
        // both.
        String[][] cases = { // amenities tapped from All Locations -> header, stores kept (nearest first)
                {"1", "List of C-Store Locations", "Herbst Sahara,Herbst Summerlin,Herbst Pahrump,Herbst Reno"},
                {"3", "List of Car Wash Locations", "Herbst Sahara,Herbst Henderson Wash,Herbst Reno"},
                {"23", "Locations with Fuel AND a Car Wash", "Herbst Sahara,Herbst Reno"},
                {"13", "Locations with a C-Store\n AND a Car Wash", "Herbst Sahara,Herbst Reno"},
                {"123", "Locations with a C-Store, Fuel\n AND a Car Wash", "Herbst Sahara,Herbst Reno"},
        };
        // Index 0 is left null so a digit maps straight to its view: '1' - '0' is 1, the C-Store
        // toggle.
        View[] amenity = {null, cstore, fuel, wash};
        for (String[] c : cases) {
            // A successful save closes the pane, so it is reopened here; the first case finds it
            // still open after the disabled save above.
            if (!LocationsFragment.bInSettings) tap(v(R.id.buttonLocSettings));
            // All Locations first clears any amenities left from the previous case.
            tap(all);
            for (char n : c[0].toCharArray()) tap(amenity[n - '0']);
            tap(save);
            app.settle();
            assertFalse(LocationsFragment.bInSettings);
            assertEquals(c[1], header());
            StringBuilder names = new StringBuilder();
            // Only the name, the text before the first " | ", is kept from each row.
            for (String r : rows()) names.append(names.length() > 0 ? "," : "").append(r.split(" \\| ")[0]);
            assertEquals(c[2], names.toString());
            // The map shows one marker for each listed store.
            assertEquals(c[2].split(",").length, map().markers.size());
        }

        tap(v(R.id.buttonLocSettings)); // leaving without saving restores the panes and keeps the saved choice
        app.settle();
        tap(fuel);
        v(R.id.buttonHideSettings).performClick();
        app.settle();
        assertFalse(LocationsFragment.bInSettings);
        // Hiding the settings moves the map container back to x 0 and hides the overlay that
        // blocks touches.
        assertEquals(0f, v(R.id.llMapContainer).getTranslationX(), 0);
        assertEquals(View.INVISIBLE, v(R.id.rlNoTouchOverlay).getVisibility());
        // The header still names the last saved choice, with all three amenities, despite the
        // unsaved fuel tap.
        assertEquals("Locations with a C-Store, Fuel\n AND a Car Wash", header());
        tap(v(R.id.buttonLocSettings));
        app.settle();
        // Reopened, fuel shows on again and Save is disabled, so the unsaved tap was dropped.
        assertEquals(1f, fuel.findViewById(R.id.buttonAmenity2).getAlpha(), 0);
        assertEquals(0.2f, save.getAlpha(), 1e-6);
    }

    @Test
    public void permissionRefusedThenGranted() {
        open(false);
        assertTrue(app.page() instanceof LocationsFragment);
        // The page requested fine location at open because the permission was not granted.
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(app.top()).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal is delivered by calling onRequestPermissionsResult directly with request
        // code 1.
        app.top().onRequestPermissionsResult(1, new String[] {ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        app.settle();
        SupportMapFragment map = map(); // the map inflates on the default place; the list is there
        // Refused, the camera uses a fixed default place at zoom 6 with the my-location layer and
        // button off, while the list and markers still load.
        assertEquals(36.114647, map.cameraTarget.latitude, 1e-9);
        assertEquals(-115.172813, map.cameraTarget.longitude, 1e-9);
        assertEquals(6.0f, map.cameraZoom, 1e-4);
        assertFalse(map.myLocationEnabled || map.myLocationButtonEnabled);
        assertEquals(5, map.markers.size());
        assertEquals(5, rows().size());

        app.top().onBackPressed(); // next visit: granted at the prompt
        app.settle();
        tile();
        // The shadow grant comes before the result callback, so permission checks made by the page
        // in that callback find it granted.
        shadowOf(ctx).grantPermissions(ACCESS_FINE_LOCATION);
        app.top().onRequestPermissionsResult(1, new String[] {ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        app.settle();
        assertEquals(36.17, map().cameraTarget.latitude, 1e-9);
        assertEquals(14.2f, map().cameraZoom, 1e-4);
        assertTrue(map().myLocationEnabled);
        // The seeded device fix drives the sort again.
        assertTrue(rows().get(0).startsWith("Herbst Sahara | 2300 W Sahara Ave | 702-555-0201 | 2.5 mi"));
    }
}
