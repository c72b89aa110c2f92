/*
 * Saves a chosen location and restarts weather fetching for it. On click it announces and tracks
 * the choice, then stores the latitude and longitude in prefs.xml as scaled longs. A background
 * thread then stops the FetchActualWeather service, resets last_sync, deletes the cached weather
 * file and starts the service again. Finally it finishes the current activity and starts
 * activityIntent.
 */
package org.bravibex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

final class LocationSelectListener implements View.OnClickListener
{
    /**
     * Its context must be an Activity, because the worker thread casts it to one to finish and
     * restart the screen.
     */
    private LocationPicker owner;
    private final String locationName;
    private final Double latitude;
    private final Double longitude;
    private final Intent serviceIntent;
    private final Intent activityIntent;

    LocationSelectListener(final LocationPicker parent, final String name, final Double latitude, final Double longitude, final Intent serviceIntent, final Intent activityIntent)
    {
        this.owner = parent;
        this.locationName = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.serviceIntent = serviceIntent;
        this.activityIntent = activityIntent;
    }

    @Override
    public final void onClick(final View v) {
        new SpeechPlayer(this.owner.context, "I'm setting Your current location to " + this.locationName);

        EasyTracker.getTracker().sendEvent("InnerActivity", "ManualGPS_SELECTED", this.locationName, 0L);

        SharedPreferences settings = this.owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as thousandths of a degree, rounded; for example, 48.8566 becomes 48856.6, which
        // rounds to 48857. Readers must divide by 1000.
        editor.putLong("latitude", Math.round(this.latitude*1000));
        editor.putLong("longitude", Math.round(this.longitude*1000));
        try {
            editor.apply();
        } catch (Exception e) {
            // do nothing
        }
        // commit() writes synchronously, so the new coordinates are on disk before the thread
        // below restarts the service.
        editor.commit();

        Log.d(owner.context.getApplicationContext().getPackageName(), "Switched to GPS location service!");

        // The order matters: the service is stopped before the cache is wiped and started only
        // afterwards, so it does not write old-location data back.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(owner.context.getApplicationContext().getPackageName(), "Stopping forecast update service");
                owner.context.stopService(serviceIntent);

                // Now delete current weather data
                Log.d(owner.context.getApplicationContext().getPackageName(), "Removing old weather data");
                SharedPreferences settings = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Zero as the last sync time marks the data as never fetched.
                editor.putLong("last_sync", 0);
                try {
                    editor.apply();
                } catch (Exception e) {
                    // do nothing
                }
                editor.commit();
                // Only the file name is fixed; it is resolved in the app's cache directory, and a
                // missing file is simply skipped.
                File weatherData = new File(owner.context.getCacheDir(), "latest_weather.dat");
                if (weatherData.exists())
                {
                    if (weatherData.delete())
                    {
                        Log.d(owner.context.getApplicationContext().getPackageName(), "Removed weather data");
                    } else {
                        Log.d(owner.context.getApplicationContext().getPackageName(), "Cannot remove weather data");
                    }
                }

                Log.d(owner.context.getApplicationContext().getPackageName(), "Starting forecast update service");
                owner.context.startService(serviceIntent);

                Log.d(owner.context.getApplicationContext().getPackageName(), "Re-starting weather activity");
                Activity activity = (Activity) owner.context;
                activity.finish();
                // Passing 0 for both animations removes the transition, so the finish and the new
                // start look like an in-place reload.
                activity.overridePendingTransition(0, 0);
                activity.startActivity(activityIntent);
            }
        });
        thread.start();
    }
}
