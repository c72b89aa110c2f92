package org.bravibex;

import android.view.View;

/**
 * Opens the manual location picker in the same container, replacing the settings views.
 */
final class ManualLocationListener implements View.OnClickListener {
	private ConfigBuilder owner;

	ManualLocationListener(final ConfigBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		// Any failure in speech, analytics or the picker is swallowed, so a tap can do nothing
		// visible.
		try {
			new SpeechPlayer(owner.context, "I'm starting manual location override.");
			com.google.a.a.a.j.b().a("InnerActivity", "Config Switch", "Location provide", 0L);
			new LocationPicker(owner.context, owner.container, owner.config, owner.colors, owner.typeface).populate();
		} catch (final Exception e) {
		}
	}
}
