/*
 * Handles the left side of the speech toggle: constructs a SpeechPlayer with a greeting, then
 * stores speech_enabled = true in "prefs.xml" and sends an analytics event. The greeting is
 * requested before the flag is written.
 */
package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class SpeechOnListener implements View.OnClickListener {
	private ConfigBuilder owner;

	SpeechOnListener(final ConfigBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		new SpeechPlayer(owner.context, "Hi again. I will speak to You from now on.");
		SharedPreferences.Editor editor = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit();
		editor.putBoolean("speech_enabled", true);
		// apply() exceptions are ignored, and commit() always follows.
		try {
			editor.apply();
		} catch (final Exception e) {
		}
		editor.commit();
		EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "Speech enabled", 0L);
	}
}
