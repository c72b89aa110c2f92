/*
 * Handles the right side of the location toggle: constructs a SpeechPlayer with instructions,
 * sends an analytics event, logs, and makes the shared manual-location button visible. No
 * preference is written, so the stored coordinates are unchanged by this tap.
 */
package org.bravibex;

import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class ManualButtonListener implements View.OnClickListener {
	private ConfigBuilder owner;
	private final FlatButton manualButton;

	ManualButtonListener(final ConfigBuilder owner,
											 final FlatButton button) {
		this.owner = owner;
		this.manualButton = button;
	}

	@Override
	public final void onClick(final View v) {
		new SpeechPlayer(owner.context, "Displaying manual location override button. Press it to " +
																		"override current location with new one.");
		EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "Manual", 0L);
		Log.d(owner.context.getApplicationContext().getPackageName(), "Running manual location provider");
		manualButton.setVisibility(View.VISIBLE);
	}
}
