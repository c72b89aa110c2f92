package org.bravibex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import org.bravibex.stubs.StandInServer;
import org.bravibex.stubs.WeatherStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the tests: the app's prefs and cache, and the host's part of a start. */
final class AppTestSupport {
    static final double LAT = 52.23;
    static final double LON = 21.01;

    private AppTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The same file name the app reads its settings from; otherwise the values stored here
        // would not be seen.
        return app().getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
    }

    static File cache() {
        return new File(app().getCacheDir(), "latest_weather.dat");
    }

    /** Writes the weather that the stand-in computes for LAT, LON now, as the sync would. */
    static String writeCache() throws IOException {
        String json = WeatherStandIn.forecast(LAT, LON, LocalDateTime.now());
        try (FileOutputStream out = new FileOutputStream(cache())) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return json;
    }

    /** Stores LAT, LON as the manual location, in thousandths of a degree. */
    static void storeManualLocation() {
        // Rounded, not truncated, so binary error in the product cannot drop a unit: 52.23 gives
        // 52230 and 21.01 gives 21010.
        prefs().edit().putLong("latitude", Math.round(LAT * 1000))
                .putLong("longitude", Math.round(LON * 1000)).commit();
    }

    /** Starts the stand-ins and points the app's server settings at them. */
    static StandInServer standIns() throws IOException {
        StandInServer server = new StandInServer();
        pointAt(server.url());
        return server;
    }

    static void pointAt(HttpServer server) {
        // Loopback, the address fixedServer binds to.
        pointAt("http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void pointAt(String url) {
        prefs().edit().putString("weather_server", url).putString("geocoding_server", url).commit();
    }

    /** A server of the test's own that answers with the bodies in turn, the last one from then on. */
    static HttpServer fixedServer(final int status, String... bodies) throws IOException {
        final AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system choose a free port. A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // With bodies A and B, the first request gets A and every later one gets B. At least
            // one body must be given, or the index is -1.
            byte[] bytes = bodies[Math.min(asked.getAndIncrement(), bodies.length - 1)]
                    .getBytes(StandardCharsets.UTF_8);
            // An empty body gives a length of 0, which HttpServer sends chunked.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * Sets the host's clock, which Robolectric starts at 1970, to the real time, and gives the
     * time of day as the app reads it.
     */
    static Time clockNow() {
        // Must run before the app reads the time, or it sees Robolectric's 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Time now = new Time();
        now.setToNow();
        return now;
    }

    /** Runs MainActivity as StatusCheck would open it. */
    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class)).setup().get();
    }

    /** The next activity that the app asked the host to start, or null. */
    static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Every view of the given type under view that is shown, depth first. */
    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // A view that is not VISIBLE is skipped together with everything under it, even views that
        // are visible themselves.
        if (view.getVisibility() == View.VISIBLE && type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Waits for a background thread of the app to ask the host for an activity. */
    static Intent awaitActivity() throws InterruptedException {
        // 50 tries 100 ms apart, about 5 s in all, then null.
        for (int i = 0; i < 50; i++) {
            Intent next = nextActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Waits for the sync service's thread to end. */
    static void awaitSync() throws InterruptedException {
        // A snapshot of the live threads. If SyncThread has not started yet, it is not seen and
        // this returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("SyncThread")) {
                thread.join();
            }
        }
    }

    /** Every text shown under view, depth first. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        for (TextView text : find(view, TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        // Only the page area, so the menu's texts are left out.
        return texts(activity.findViewById(R.id.main_container));
    }

    /** Gives the device a last known position from its GPS provider. */
    static void giveDevicePosition(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so that the simulated fix counts as its last known position.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }
}
