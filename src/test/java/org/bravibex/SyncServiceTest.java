/*
 * Runs the FetchActualWeather service's first start against a local HTTP server and checks what
 * one sync leaves behind. It checks the cache file, the text of the three classic widget kinds,
 * the current_location and last_sync preferences, and the posted notifications. setUp starts the
 * server returned by standIns() and installs one widget of each provider through Robolectric's
 * widget shadow, keeping their ids for widgetText. tearDown stops that server. Two tests point the
 * app at their own HttpServer through pointAt: one stalls and one always fails.
 */
package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bravibex.stubs.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Job 2: the sync service's first tick, against the weather and geocoding stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    /**
     * PROVIDERS and LAYOUTS are parallel arrays, so entry i of each makes widget i, and ids[i] and
     * widgetText(i, …) refer to the same kind.
     */
    private static final Class<?>[] PROVIDERS = {ReceverClassicWidgetUpdater.class,
            ReceverClassicSlotWidgetUpdater.class, ReceverClassicBigSlotWidgetUpdater.class};
    private static final int[] LAYOUTS = {R.layout.classic_widget_layout,
            R.layout.classic_slot_widget_layout, R.layout.classic_big_slot_widget_layout};

    private StandInServer server;
    private ShadowAppWidgetManager widgets;
    private final int[] ids = new int[3];

    @Before
    public void setUp() throws Exception {
        server = standIns();
        widgets = shadowOf(AppWidgetManager.getInstance(app()));
        for (int i = 0; i < 3; i++) {
            // asSubclass turns each Class<?> entry into the AppWidgetProvider type that
            // createWidget takes, throwing ClassCastException if an entry is not a provider.
            ids[i] = widgets.createWidget(PROVIDERS[i].asSubclass(android.appwidget.AppWidgetProvider.class),
                    LAYOUTS[i]);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void startFirstTick() {
        // startCommand only delivers the start and may return while the fetch is still running.
        // The stalled-server test depends on this, and runFirstTick adds awaitSync to wait for the
        // outcome.
        Robolectric.buildService(FetchActualWeather.class,
                new Intent(app(), FetchActualWeather.class)).create().startCommand(0, 1);
    }

    private static void runFirstTick() throws InterruptedException {
        startFirstTick();
        awaitSync();
    }

    private String widgetText(int widget, int view) {
        return ((TextView) widgets.getViewFor(ids[widget]).findViewById(view)).getText().toString();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void firstTickFetchesCachesDrawsTheWidgetsAndNamesThePlace() throws Exception {
        storeManualLocation();

        runFirstTick();

        String cached = new String(Files.readAllBytes(cache().toPath()), StandardCharsets.UTF_8);
        // Only a length floor is checked on the raw file; the widget texts below are compared
        // against this same cached JSON.
        assertTrue(cached.length() > 1024);
        JSONObject now = new JSONObject(cached).getJSONObject("weather").getJSONObject("now");
        for (int i = 0; i < 3; i++) {
            assertEquals(now.getString("temp") + "°", widgetText(i, R.id.ClassicWidgetTemperature));
            assertEquals(now.getString("pressure") + " hPa", widgetText(i, R.id.ClassicWidgetPressure));
        }
        assertEquals("Warszawa, Poland", prefs().getString("current_location", ""));
        assertTrue(prefs().getLong("last_sync", 0) > 0);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void storedManualCoordinatesWinOverTheDevicePosition() throws Exception {
        giveDevicePosition(48.1351, 11.5820);
        storeManualLocation();

        runFirstTick();

        // The query must carry the coordinates that storeManualLocation stored, 52.23 and 21.01,
        // even though the device reports 48.1351/11.582. The version and tg parameters must match
        // exactly too.
        assertTrue(server.requests().get(0).startsWith(
                "/api/weather/weathercaller.php?lat=52.23&lon=21.01&v=org.bravibex.1.0&tg=src1"));
    }

    @Test
    public void withoutStoredCoordinatesTheDevicePositionIsAsked() throws Exception {
        giveDevicePosition(48.1351, 11.5820);

        runFirstTick();

        // 11.5820 appears as 11.582 because the double is printed without trailing zeros; the
        // place name comes from reverse geocoding these device coordinates.
        assertTrue(server.requests().get(0).contains("lat=48.1351&lon=11.582&"));
        assertEquals("München, Germany", prefs().getString("current_location", ""));
    }

    @Test
    public void aStalledWeatherServerDoesNotHoldUpTheMainThread() throws Exception {
        storeManualLocation();
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer stalled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached thread pool lets the server accept more requests while one handler sits blocked
        // on the latch.
        stalled.setExecutor(Executors.newCachedThreadPool());
        // The handler blocks until the latch opens, at most 30 s, then answers 500 with no body,
        // so the fetch is still pending when startFirstTick returns.
        stalled.createContext("/api/weather/", exchange -> {
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        stalled.start();
        pointAt(stalled);

        long start = System.currentTimeMillis();
        startFirstTick();
        long took = System.currentTimeMillis() - start;
        // The latch opens only after the timing is taken; this releases the stalled request so
        // awaitSync can return and the server can stop.
        answer.countDown();
        awaitSync();
        stalled.stop(0);

        // Five seconds is far below the 30 s stall, so passing proves the start did not wait on
        // the network.
        assertTrue(took < 5000);
    }

    @Test
    public void aFailedFetchOnlinePostsTheRebootNoticeAndKeepsTheCachedWeather() throws Exception {
        JSONObject now = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now");
        storeManualLocation();
        // Every request gets status 500, so the fetch reaches a server but fails.
        HttpServer failing = fixedServer(500, "error");
        pointAt(failing);

        runFirstTick();
        failing.stop(0);

        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        // The single notice must open RebootActivity. The widget must still show the temp from
        // writeCache, so a failed fetch leaves the old cache drawn.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(RebootActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(now.getString("temp") + "°", widgetText(0, R.id.ClassicWidgetTemperature));
    }
}
