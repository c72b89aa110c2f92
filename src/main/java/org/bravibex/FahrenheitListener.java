/*
 * Handles a tap on the Fahrenheit side of the temperature toggle: constructs a SpeechPlayer with a
 * confirmation, stores in_celsius = false in the "prefs.xml" private preferences, logs, and sends
 * an analytics event. ConfigBuilder reads this flag, defaulting to true, to choose the toggle's
 * starting side.
 */
package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class FahrenheitListener implements View.OnClickListener {
	private ConfigBuilder owner;

	FahrenheitListener(final ConfigBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		new SpeechPlayer(owner.context, "Switching my configuration to Fahrenheit degrees.");
		SharedPreferences.Editor editor = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit();
		editor.putBoolean("in_celsius", false);
		// An exception from apply() is ignored, and commit() runs regardless.
		try {
			editor.apply();
		} catch (final Exception e) {
		}
		editor.commit();
		Log.d(owner.context.getApplicationContext().getPackageName(), "Switched to fahrenheit!");
		EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "Fahrenheit", 0L);
	}
}
