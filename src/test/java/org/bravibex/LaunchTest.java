/*
 * Drives the launcher StatusCheck under Robolectric in each starting state and checks which
 * service and activity it asks the host to start. A test first sets the state through prefs and
 * files: cached weather, a stored location, no network, or a recent service ping. It then builds
 * StatusCheck and reads the start requests back from the application's shadow. A started activity
 * is built from its own intent so its screen can be checked.
 */
package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: StatusCheck routes to the main screen, the download screen or the offline screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void cachedWeatherOpensMainActivityOnTheNowPage() throws Exception {
        // writeCache returns the JSON it stored, so the expected temperature and pressure come
        // from the same data the app reads.
        JSONObject now = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now");
        storeManualLocation();

        StatusCheck launcher = Robolectric.buildActivity(StatusCheck.class).setup().get();

        // With cached weather the launcher finishes at once, asking for both the sync service and
        // MainActivity.
        assertTrue(launcher.isFinishing());
        assertEquals(FetchActualWeather.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        Intent main = nextActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(texts(activity).contains(now.getString("temp") + "°"));
        assertTrue(texts(activity).contains(now.getString("pressure") + "hPa"));
    }

    @Test
    public void noCacheOnlineShowsTheDownloadScreenAndChecksAgainAfterFourSeconds() throws Exception {
        StatusCheck launcher = Robolectric.buildActivity(StatusCheck.class).setup().get();

        TextView label = launcher.findViewById(R.id.custom_font);
        assertEquals(app().getString(R.string.downloading_weather), label.getText().toString());
        assertNull(nextActivity());
        // The recheck is due after 4 s, so nothing is requested at 3 s and the restart of
        // StatusCheck is there by 5 s.
        Thread.sleep(3000);
        assertNull(nextActivity());
        Thread.sleep(2000);
        assertEquals(StatusCheck.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backOnTheDownloadScreenStopsTheCheckAfterFourSeconds() throws Exception {
        StatusCheck launcher = Robolectric.buildActivity(StatusCheck.class).setup().get();

        // Back must cancel the pending recheck, so 5 s later, past the 4 s mark, no activity has
        // been requested.
        launcher.onBackPressed();
        Thread.sleep(5000);

        assertTrue(launcher.isFinishing());
        assertNull(nextActivity());
    }

    @Test
    public void noCacheOfflineOpensTheOfflineScreen() {
        ConnectivityManager manager =
                (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        StatusCheck launcher = Robolectric.buildActivity(StatusCheck.class).setup().get();

        assertTrue(launcher.isFinishing());
        Intent offline = nextActivity();
        assertEquals(noNetworkActivity.class.getName(), offline.getComponent().getClassName());
        noNetworkActivity screen = Robolectric.buildActivity(noNetworkActivity.class, offline)
                .setup().get();
        assertEquals(app().getString(R.string.no_network),
                ((TextView) screen.findViewById(R.id.custom_font_ofln)).getText().toString());
    }

    @Test
    public void theServiceIsStartedOnlyWhenItsLastPingIsOlderThanTwoMinutes() throws Exception {
        writeCache();
        // A ping one minute old is under the two-minute limit, so no service starts; three minutes
        // old is over it, so one does.
        prefs().edit().putLong("time_when_service_ping", System.currentTimeMillis() - 60000).commit();
        Robolectric.buildActivity(StatusCheck.class).setup();
        assertNull(shadowOf(app()).getNextStartedService());

        prefs().edit().putLong("time_when_service_ping", System.currentTimeMillis() - 180000).commit();
        Robolectric.buildActivity(StatusCheck.class).setup();
        assertNotNull(shadowOf(app()).getNextStartedService());
    }
}
