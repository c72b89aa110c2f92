package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.bravibex.stubs.StandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the manual location, from the settings page through the geocoding stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = standIns();
        writeCache();
        storeManualLocation();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the picker through the settings page's manual location button. */
    private LinearLayout openPicker() {
        // openPicker stores the new activity in the field, so a second call replaces the activity
        // that later assertions use.
        activity = startMain();
        activity.findViewById(R.id.menu_config).performClick();
        LinearLayout container = activity.findViewById(R.id.main_container);
        // The first FlatButton on the settings page is the one that opens the picker.
        find(container, FlatButton.class).get(0).performClick();
        return container;
    }

    /** Types the name, presses search and gives the place buttons listed. */
    private static List<FlatButton> search(LinearLayout picker, String name) {
        find(picker, EditText.class).get(0).setText(name);
        // The picker's second child is the search panel: its last child is the search button and
        // its second child lists the results.
        ViewGroup panel = (ViewGroup) picker.getChildAt(1);
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        return find(panel.getChildAt(1), FlatButton.class);
    }

    @Test
    public void searchListsOneButtonPerPlaceFound() {
        LinearLayout picker = openPicker();
        assertTrue(texts(picker).contains(app().getString(R.string.config_title_searchbox)));

        List<FlatButton> found = search(picker, "kra");

        assertEquals(1, found.size());
        assertTrue(texts(found.get(0)).contains("Kraków, Poland"));
        assertEquals(0, search(openPicker(), "Atlantis").size());
    }

    @Test
    public void choosingAPlaceStoresItRestartsTheSyncAndTheNextSyncAsksForIt() throws Exception {
        search(openPicker(), "Kraków").get(0).performClick();

        // Coordinates are stored in thousandths of a degree: 50065 and 19945 are 50.065 and
        // 19.945, the values the next sync's request carries.
        assertEquals(50065L, prefs().getLong("latitude", 0));
        assertEquals(19945L, prefs().getLong("longitude", 0));
        Intent restarted = awaitActivity();
        assertEquals(StatusCheck.class.getName(), restarted.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Choosing a place deletes the cached weather and stops the sync service before starting
        // it again.
        assertFalse(cache().exists());
        assertNotNull(shadowOf(app()).getNextStoppedService());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(FetchActualWeather.class.getName(), service.getComponent().getClassName());

        // The restarted service is run by hand, and awaitSync joins its thread before the request
        // log and the new cache are read.
        Robolectric.buildService(FetchActualWeather.class, service).create().startCommand(0, 1);
        awaitSync();
        assertTrue(server.requests().stream().anyMatch(
                r -> r.startsWith("/api/weather/weathercaller.php?lat=50.065&lon=19.945&")));
        assertTrue(cache().length() > 1024);
    }

    @Test
    public void aRepeatedQueryIsAnsweredFromTheCache() throws Exception {
        Geocoder geocoder = new Geocoder(app());
        List<Address> first = geocoder.getFromLocationName("Portland", 20);
        List<Address> again = geocoder.getFromLocationName("Portland", 20);

        assertEquals(2, first.size());
        assertEquals(first.get(1).getFeatureName(), again.get(1).getFeatureName());
        // Both calls give the same two places from a single request, so the second is answered
        // from Geocoder's cache.
        assertEquals(1, server.requests().size());
    }

    @Test
    public void twoQueryLimitAnswersForANameBlockCoordinateLookupsForADay() throws Exception {
        HttpServer limited = fixedServer(200, "{\"status\": \"OVER_QUERY_LIMIT\", \"results\": []}");
        pointAt(limited);
        Geocoder geocoder = new Geocoder(app());

        // The fixed server gives the limit answer every time, and the name lookup ends empty
        // rather than throwing.
        assertTrue(geocoder.getFromLocationName("Berlin", 20).isEmpty());
        pointAt(server.url());
        limited.stop(0);

        try {
            geocoder.getFromLocation(52.52, 13.405, 5);
            fail("coordinate lookups should be blocked");
        } catch (Geocoder.QueryLimitException expected) {
        }
        assertTrue(server.requests().isEmpty());
        // KEY_ALLOW holds the time from which lookups are allowed again; it must lie 23 to 24
        // hours ahead, at most 86400000 ms.
        long allowedFrom = app().getSharedPreferences(Geocoder.class.getName() + ".GEOCODER", 0)
                .getLong(Geocoder.class.getName() + ".KEY_ALLOW", 0) - System.currentTimeMillis();
        assertTrue(allowedFrom > 23 * 3600000L && allowedFrom <= 24 * 3600000L);
    }

    @Test
    public void aQueryLimitAnswerIsNotKeptSoTheRetryFindsThePlace() throws Exception {
        HttpServer limitedOnce = fixedServer(200, "{\"status\": \"OVER_QUERY_LIMIT\", \"results\": []}",
                "{\"status\": \"OK\", \"results\": [{\"formatted_address\": \"Berlin, Germany\", "
                        + "\"geometry\": {\"location\": {\"lat\": 52.52, \"lng\": 13.405}}}]}");
        pointAt(limitedOnce);

        List<Address> found = new Geocoder(app()).getFromLocationName("Berlin", 20);
        limitedOnce.stop(0);

        // The fixed server gives the place only in its second answer, so this single call
        // returning it shows Geocoder asked again after the limit answer.
        assertEquals(1, found.size());
        assertEquals("Berlin, Germany", found.get(0).getFeatureName());
    }

    @Test
    public void coordinatesOutOfRangeAreRefused() throws Exception {
        Geocoder geocoder = new Geocoder(app());
        // Each pair is just past a bound, latitude ±90 or longitude ±180, and must be refused
        // before any request is sent.
        for (double[] position : new double[][] {{90.5, 0}, {-91, 0}, {0, 180.5}, {0, -181}}) {
            try {
                geocoder.getFromLocation(position[0], position[1], 5);
                fail("accepted " + position[0] + "," + position[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
        assertTrue(server.requests().isEmpty());
    }
}
