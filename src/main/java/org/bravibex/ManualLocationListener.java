/*
 * Attached to the manual-location button. After a SpeechPlayer confirmation and an analytics
 * event, it builds a LocationPicker from the owner's context, container, config, colors and
 * typeface and calls populate(). Any exception in these steps is caught and ignored.
 */
package org.bravibex;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

final class ManualLocationListener implements View.OnClickListener {
	private ConfigBuilder owner;

	ManualLocationListener(final ConfigBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		try {
			new SpeechPlayer(owner.context, "I'm starting manual location override.");
			EasyTracker.getTracker().sendEvent("InnerActivity", "Config Switch", "Location provide", 0L);
			new LocationPicker(owner.context, owner.container, owner.config, owner.colors, owner.typeface).populate();
		} catch (final Exception e) {
		}
	}
}
