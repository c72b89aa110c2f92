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
        JSONObject now = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now");
        storeManualLocation();

        StatusCheck launcher = Robolectric.buildActivity(StatusCheck.class).setup().get();

        assertTrue(launcher.isFinishing());
        assertEquals(FetchActualWeather.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        Intent main = nextActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(texts(activity).contains(now.getString("temp") + "°"));
        assertTrue(texts(activity).contains(now.getString("pressure") + "hPa"));
    }
}
