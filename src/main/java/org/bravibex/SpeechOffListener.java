package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Stores speech_enabled = false; the confirmation is asked for before the flag is written, so
 * it is still spoken.
 */
final class SpeechOffListener implements View.OnClickListener {
	private ConfigBuilder owner;

	SpeechOffListener(final ConfigBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		new SpeechPlayer(owner.context, "I will keep silence from now on.");
		SharedPreferences.Editor editor = owner.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit();
		editor.putBoolean("speech_enabled", false);
		try {
			editor.apply();
		} catch (final Exception e) {
		}
		// Synchronous commit so the silence flag is stored before returning.
		editor.commit();
		EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "Speech disabled", 0L);
	}
}
