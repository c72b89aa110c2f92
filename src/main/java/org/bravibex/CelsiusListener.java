/*
 * Handles a tap on the Celsius side of the temperature toggle built by ConfigBuilder: constructs a
 * SpeechPlayer with a confirmation, stores in_celsius = true in the "prefs.xml" private
 * preferences, logs, and sends an analytics event.
 */
package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class CelsiusListener implements View.OnClickListener {
	private ConfigBuilder owner;

	CelsiusListener(final ConfigBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		new SpeechPlayer(owner.context, "Switching my configuration to Celsius degrees.");
		SharedPreferences.Editor editor = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit();
		editor.putBoolean("in_celsius", true);
		// Any exception from apply() is ignored, and commit() runs after it either way.
		try {
			editor.apply();
		} catch (final Exception e) {
		}
		editor.commit();
		Log.d(owner.context.getApplicationContext().getPackageName(), "Switched to celsius!");
		EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "Celsius", 0L);
	}
}
