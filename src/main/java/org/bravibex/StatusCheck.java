/*
 * Gate activity that routes to MainActivity when weather is cached, and to noNetworkActivity when
 * there is no cache and no network. Otherwise it shows a download screen and relaunches itself
 * every four seconds to check again. On each creation it also reports the online or offline status
 * to EasyTracker, and it starts FetchActualWeather when the last service ping is older than two
 * minutes.
 */
package org.bravibex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

public class StatusCheck extends Activity {
	/**
	 * Volatile because onBackPressed writes it on the main thread while the waiting thread reads
	 * it.
	 */
	private volatile boolean active = true;

	/**
	 * A network that is still connecting counts as available.
	 */
	private boolean isNetworkAvailable() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * The cache counts only when the file exists and holds at least 1024 bytes; a smaller file is
	 * treated as absent.
	 */
	public final boolean hasCachedWeather() {
		final File f = new File(this.getCacheDir(), "latest_weather.dat");
		if (!f.exists() || f.length() < 1024L) {
			Log.d(this.getApplicationContext().getPackageName(), "(II): No weather prevously downloaded!");
			return false;
		}
		return true;
	}

	/**
	 * Clearing active makes a pending relaunch thread return without starting a new instance, and
	 * stopping the service ends the download.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		this.active = false;
		this.stopService(new Intent(this.getApplicationContext(), FetchActualWeather.class));
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle bundle) {
		// The tracker gets its context before any event is sent below.
		EasyTracker.getInstance().setContext(this.getApplicationContext());
		super.onCreate(bundle);
		final Runnable service_check = new Runnable() {
			public final void run() {
				final Intent serviceIntent = new Intent(StatusCheck.this.getApplicationContext(), FetchActualWeather.class);
				StatusCheck.this.startService(serviceIntent);
				Log.d(StatusCheck.this.getApplicationContext().getPackageName(), "Started service!");
			}
		};
		// A missing ping defaults to 0, so the first run always starts the service; later runs
		// start it only when the last ping is over 120000 ms old.
		if (this.getSharedPreferences("prefs.xml", MODE_PRIVATE).getLong("time_when_service_ping", 0L) < System.currentTimeMillis() - 120000L) {
			service_check.run();
		}
		if (this.isNetworkAvailable()) {
			EasyTracker.getTracker().sendEvent("OnLine App Status", "OnLine Status", "Online", 0L);
		}
		else {
			EasyTracker.getTracker().sendEvent("OnLine App Status", "OnLine Status", "Offline", 0L);
		}
		// A usable cache takes priority over network state, so MainActivity opens even when
		// offline.
		if (this.hasCachedWeather()) {
			Log.d(this.getApplicationContext().getPackageName(), "(II): Starting final activity!");
			this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
			this.finish();
		}
		else if (this.isNetworkAvailable()) {
			this.setContentView(R.layout.weatherdownloadact);
			((TextView) this.findViewById(R.id.custom_font)).setTypeface(Typeface.createFromAsset(this.getAssets(), "arial.ttf"));
			// After 4 seconds the activity relaunches itself in either branch, unless back was
			// pressed meanwhile. This repeats the whole check, so it polls every 4 s until the cache
			// exists or the network drops.
			final Thread t = new Thread() {
				public final void run() {
					try {
						Thread.sleep(4000L);
						if (!StatusCheck.this.active) {
							return;
						}
						if (StatusCheck.this.hasCachedWeather()) {
							Log.d(StatusCheck.this.getApplicationContext().getPackageName(), "Weather Downloaded now!");
							final Intent intent = new Intent(StatusCheck.this, StatusCheck.class);
							StatusCheck.this.startActivity(intent);
							StatusCheck.this.finish();
						}
						else {
							Log.d(StatusCheck.this.getApplicationContext().getPackageName(), "SC: Still no weather downloaded!");
							final Intent intent = new Intent(StatusCheck.this, StatusCheck.class);
							StatusCheck.this.startActivity(intent);
							StatusCheck.this.finish();
						}
					}
					catch (Exception ex) {}
				}
			};
			if (this.active) {
				t.start();
			}
		}
		else {
			Log.d(this.getApplicationContext().getPackageName(), "(EE): Starting offline activity!");
			this.startActivity(new Intent(this.getApplicationContext(), noNetworkActivity.class));
			this.finish();
		}
	}
}
