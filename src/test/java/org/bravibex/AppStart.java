package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.bravibex.stubs.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run as Android would run it, with Robolectric as the host:
 * {@code mvn -B test -Dtest=AppStart [-Dlat=52.23 -Dlon=21.01]}. It starts the weather and
 * geocoding stand-ins, points the app's server settings at them, gives the device the position
 * (when lat and lon are given), opens the launcher activity StatusCheck and then runs each service
 * and activity that the app starts, in the order started. It prints the texts of the screen then
 * showing and saves a picture of it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    /**
     * One controller per service class, so a second start reaches the instance already created, as
     * on a device; a stop removes it, so the next start builds a fresh one.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Each start command gets a new, rising start id, as Android hands out.
     */
    private int startId;

    @Test
    public void start() throws Exception {
        // The clock is set first, so that everything the app does from here on sees the real time.
        clockNow();
        StandInServer server = new StandInServer();
        pointAt(server.url());
        // A position is given only when both lat and lon are set; otherwise the device has no
        // known position.
        if (System.getProperty("lat") != null && System.getProperty("lon") != null) {
            giveDevicePosition(Double.parseDouble(System.getProperty("lat")),
                    Double.parseDouble(System.getProperty("lon")));
        }
        Activity shown = run(new Intent(app(), StatusCheck.class));
        // StatusCheck is waited on for at most 15 s from here.
        long waitUntil = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the main thread's posted work, so that the starts and stops it asks for are
            // queued before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent stopped = shadowOf(app()).getNextStoppedService();
            Intent service = shadowOf(app()).getNextStartedService();
            Intent activity = shadowOf(app()).getNextStartedActivity();
            // A stop is handled before a start taken in the same pass. A stop-then-restart
            // therefore destroys the old controller and builds a new one.
            if (stopped != null) {
                ServiceController<? extends Service> controller =
                        services.remove(stopped.getComponent().getClassName());
                // Null when the stopped service was never run by this host.
                if (controller != null) {
                    controller.destroy();
                }
            } else if (service != null) {
                runService(service);
            } else if (activity != null) {
                shown = run(activity);
            } else if (shown instanceof StatusCheck && System.currentTimeMillis() < waitUntil) {
                // The download screen asks again by itself after 4 s.
                Thread.sleep(200);
            } else {
                // Nothing is queued, and either another screen is shown or the 15 s are up.
                break;
            }
        }
        server.stop();
        show(shown);
    }

    private Activity run(Intent intent) throws ClassNotFoundException {
        System.out.println("host: starting activity " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start and resume, so the activity is on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void runService(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("host: starting service " + intent.getComponent().getShortClassName());
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            controller = Robolectric.buildService(type, intent).create();
            services.put(name, controller);
        }
        // withIntent lets onStartCommand see this start's intent rather than the one the service
        // was built with.
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    private static void show(Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Runs the work posted by resume, so the layout is done before its texts and size are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        for (String text : texts(screen)) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        // The size is fixed by the w360dp-h640dp qualifier. A decor view of zero width or height
        // would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Written under target, which a Maven build has already made.
        File file = new File("target", "app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getPath());
    }
}
