/*
 * Handles a tap on the left side of the update-frequency toggle: constructs a SpeechPlayer with a
 * confirmation, stores updfreqres = 45 in "prefs.xml", logs, and sends an analytics event. 45 is
 * also the default ConfigBuilder uses when the key is missing.
 */
package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class Interval45Listener implements View.OnClickListener {
	private ConfigBuilder owner;

	Interval45Listener(final ConfigBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		new SpeechPlayer(owner.context, "Switching weather sync to interval of 45 minutes.");
		SharedPreferences.Editor editor = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit();
		editor.putInt("updfreqres", 45);
		// Exceptions from apply() are ignored, and commit() follows in every case.
		try {
			editor.apply();
		} catch (final Exception e) {
		}
		editor.commit();
		Log.d(owner.context.getApplicationContext().getPackageName(), "Switched to 45 minutes update frequency!");
		EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "Update Frequency 45", 0L);
	}
}
