/*
 * Switches the location source back to GPS when the left side of the location toggle is tapped. It
 * writes the 90000000 sentinel to both coordinates, which ConfigBuilder reads as GPS mode, and
 * hides the manual button. A background thread then stops the FetchActualWeather service, zeroes
 * last_sync, starts the service again, and finishes and relaunches the activity with
 * MainActivity's intent.
 */
package org.bravibex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class GpsLocationListener implements View.OnClickListener {
	private ConfigBuilder owner;
	/**
	 * The same button ManualButtonListener makes visible again.
	 */
	private final FlatButton manualButton;
	private final Intent serviceIntent;
	private final Intent mainIntent;

	GpsLocationListener(final ConfigBuilder owner,
											final FlatButton btn,
											final Intent intent,
											final Intent main) {
		this.owner = owner;
		this.manualButton = btn;
		this.serviceIntent = intent;
		this.mainIntent = main;
	}

	@Override
	public final void onClick(final View v) {
		new SpeechPlayer(owner.context, "Switching location source to GPS device " +
																		"included in Your phone.");
		EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "GPS_SOURCE", 0L);
		SharedPreferences prefs = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// 90000000 / 1000 = 90000, which fails ConfigBuilder's below-360 test, so the next build
		// selects GPS and hides the button.
		editor.putLong("latitude", 90000000L);
		editor.putLong("longitude", 90000000L);
		try {
			editor.apply();
		} catch (final Exception e) {
		}
		editor.commit();
		Log.d(owner.context.getApplicationContext().getPackageName(), "Switched to GPS location service!");
		// INVISIBLE keeps the button's space in the layout, unlike the GONE that ConfigBuilder
		// uses when it builds the screen.
		manualButton.setVisibility(View.INVISIBLE);
		new Thread(new Runnable() {
			@Override
			public final void run() {
				Log.d(owner.context.getApplicationContext().getPackageName(), "Stopping forecast update service");
				owner.context.stopService(serviceIntent);
				Log.d(owner.context.getApplicationContext().getPackageName(), "Removing old weather data");
				SharedPreferences prefs = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// last_sync is zeroed after the service is stopped and before it is started again.
				editor.putLong("last_sync", 0L);
				try {
					editor.apply();
				} catch (final Exception e) {
				}
				editor.commit();
				Log.d(owner.context.getApplicationContext().getPackageName(), "Starting forecast update service");
				owner.context.startService(serviceIntent);
				Log.d(owner.context.getApplicationContext().getPackageName(), "Re-starting weather activity");
				// The cast requires the owner's context to be an Activity. The 0, 0 transition
				// override requests no animation for the finish.
				Activity activity = (Activity) owner.context;
				activity.finish();
				activity.overridePendingTransition(0, 0);
				activity.startActivity(mainIntent);
			}
		}).start();
	}
}
