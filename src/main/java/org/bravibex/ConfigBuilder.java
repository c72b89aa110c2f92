/*
 * Builds the settings screen into a LinearLayout supplied by the caller: the constructor empties
 * that layout, and buildOptions() then appends four sections. Each section is a padded vertical
 * block with a title, a description and a two-option SegmentedToggle, and the location section
 * also has a FlatButton. Each toggle's starting side comes from values in the "prefs.xml" private
 * preferences. Each side gets a listener from this package that holds this builder and reads its
 * public fields (context, container, config, colors, typeface) when tapped. The constructor must
 * run before buildOptions(), and analytics events mark the start and end of the build.
 */
package org.bravibex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONObject;

public final class ConfigBuilder {

	/**
	 * Converts density-independent pixels to pixels by scaling with densityDpi over the 160 dpi
	 * baseline; for example, 10 dp on a 240 dpi screen gives round(10 * 1.5) = 15 px.
	 */
	private int toPixels(final int dp) {
		return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * The layout the screen is built into; ManualLocationListener passes it on, so whatever it
	 * builds next goes into the same layout.
	 */
	public LinearLayout container;
	public Context context;
	/**
	 * Passed on by ManualLocationListener to LocationPicker; buildOptions() does not read it.
	 */
	public JSONObject config;
	public Typeface typeface;
	/**
	 * colors[0] is used for label text, the toggle primary color and the button fill, and
	 * colors[1] for the toggle secondary color and the button label, so the array needs at least
	 * two entries.
	 */
	int[] colors;

	ConfigBuilder(final Context ctx,
								final LinearLayout container,
								final JSONObject config,
								final int[] colors,
								final Typeface typeface) {
		this.container = container;
		this.context = ctx;
		this.config = config;
		this.colors = colors;
		this.typeface = typeface;

		// Clearing here means a new builder over the same layout replaces earlier content instead
		// of stacking on it.
		this.container.removeAllViews();
		this.container.refreshDrawableState();
	}

	/**
	 * Must be called after the constructor. It only appends, so calling it twice on one builder
	 * adds all four sections a second time.
	 */
	public final void buildOptions() {
		EasyTracker.getTracker().sendEvent("InnerActivity", "Created", "Config", 0L);

		// parent holds the field, and from here on the local container shadows it, so the field is
		// reached only through this.container or parent.
		LinearLayout parent = container;
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
		);
		// Every section block and toggle holder uses the same 10 dp padding on all sides.
		container.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));

		TextView label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		// Titles use 17 dp and descriptions 11 dp, both converted to pixels and set with
		// COMPLEX_UNIT_PX, so no second scaling is applied.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(17));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_title_temperature_scale));
		container.addView(label);

		label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(11));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_desc_temperature_scale));
		container.addView(label);

		// The toggle width is the outer layout's current width minus 40 dp, so it depends on that
		// layout having been measured before this call.
		SegmentedToggle seg = new SegmentedToggle(context, this.container.getWidth() - toPixels(40));
		seg.setPrimaryColor(colors[0]);
		seg.setSecondaryColor(colors[1]);
		seg.setTypeface(typeface);
		seg.setLeftText(context.getResources().getString(R.string.config_opt_temperature_celsius));
		seg.setRightText(context.getResources().getString(R.string.config_opt_temperature_fahrenheit));
		// The toggle is flipped to its right option (Fahrenheit) only when in_celsius is false;
		// otherwise SegmentedToggle's default left-active state shows Celsius.
		if (!context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("in_celsius", true)) {
			seg.selectRight();
		}
		// Each listener keeps a reference to this builder, not copies of its fields, so it sees
		// the builder's current values when tapped.
		View.OnClickListener celsiusListener = new CelsiusListener(this);
		View.OnClickListener fahrenheitListener = new FahrenheitListener(this);
		seg.onLeftClickListener = celsiusListener;
		seg.onRightClickListener = fahrenheitListener;

		LinearLayout holder = new LinearLayout(context);
		holder.setOrientation(LinearLayout.VERTICAL);
		holder.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		holder.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));
		holder.addView(seg);

		container.addView(holder);
		// Sections reach the outer layout in the order they are built: temperature scale, update
		// frequency, location service, speech.
		parent.addView(container);

		// Resets parent and starts a fresh section block; the same pattern repeats for every
		// section.
		parent = this.container;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
		);
		container.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));

		label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(17));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_title_weather_update_freq));
		container.addView(label);

		label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(11));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_desc_weather_update_freq));
		container.addView(label);

		seg = new SegmentedToggle(context, this.container.getWidth() - toPixels(40));
		seg.setPrimaryColor(colors[0]);
		seg.setSecondaryColor(colors[1]);
		seg.setTypeface(typeface);
		seg.setLeftText(context.getResources().getString(R.string.config_opt_weather_update_freq_a));
		seg.setRightText(context.getResources().getString(R.string.config_opt_weather_update_freq_b));
		// The stored interval defaults to 45, and only an exact 90 selects the right option, so
		// any other stored value shows the left one.
		if (context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getInt("updfreqres", 45) == 90) {
			seg.selectRight();
		}
		// Interval45Listener writes 45 and Interval90Listener writes 90, so a tap stores only
		// values this check recognises.
		View.OnClickListener listener45 = new Interval45Listener(this);
		View.OnClickListener listener90 = new Interval90Listener(this);
		seg.onLeftClickListener = listener45;
		seg.onRightClickListener = listener90;

		holder = new LinearLayout(context);
		holder.setOrientation(LinearLayout.VERTICAL);
		holder.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		holder.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));
		holder.addView(seg);

		container.addView(holder);
		parent.addView(container);

		parent = this.container;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
		);
		container.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));

		label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(17));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_title_location_service));
		container.addView(label);

		label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(11));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_desc_location_service));
		container.addView(label);

		// The manual-location button sits above the toggle in this section and starts
		// ManualLocationListener. Its visibility is set below from the stored coordinates.
		FlatButton btn = new FlatButton(context);
		btn.setFillColor(colors[0]);
		btn.setLabelTextColor(colors[1]);
		btn.setLabelText(context.getResources().getString(R.string.config_set_manual_gps));
		btn.setIconResource(R.drawable.button_next);
		View.OnClickListener manualLocation = new ManualLocationListener(this);
		btn.setOnClickListener(manualLocation);
		container.addView(btn);

		seg = new SegmentedToggle(context, this.container.getWidth() - toPixels(40));
		seg.setPrimaryColor(colors[0]);
		seg.setSecondaryColor(colors[1]);
		seg.setTypeface(typeface);
		seg.setLeftText(context.getResources().getString(R.string.config_opt_location_service_gps));
		seg.setRightText(context.getResources().getString(R.string.config_opt_location_service_manual));
		SharedPreferences prefs = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
		// Coordinates are stored as longs and divided by 1000 before the check. The default
		// 90000000 becomes 90000, the same value GpsLocationListener writes to mark GPS mode.
		long lat = prefs.getLong("latitude", 90000000L) / 1000;
		long lon = prefs.getLong("longitude", 90000000L) / 1000;
		// Manual mode needs both scaled values below 360. Stored 52000 and 13000 give 52 and 13,
		// which selects Manual and shows the button. The default gives 90000, which hides the
		// button and leaves the GPS side active. Negative scaled values also pass this test.
		if (!((lat < 360) && (lon < 360))) {
			btn.setVisibility(View.GONE);
		} else {
			seg.selectRight();
			btn.setVisibility(View.VISIBLE);
		}
		// serviceIntent targets FetchActualWeather through the application context, and mainIntent
		// targets MainActivity. GpsLocationListener uses both when the source switches to GPS.
		final Intent serviceIntent = new Intent(context.getApplicationContext(), FetchActualWeather.class);
		final Intent mainIntent = new Intent(context, MainActivity.class);
		View.OnClickListener gpsSource = new GpsLocationListener(this, btn, serviceIntent, mainIntent);
		// ManualButtonListener writes no preferences; it only makes the shared button visible.
		View.OnClickListener manualSource = new ManualButtonListener(this, btn);
		seg.onLeftClickListener = gpsSource;
		seg.onRightClickListener = manualSource;

		holder = new LinearLayout(context);
		holder.setOrientation(LinearLayout.VERTICAL);
		holder.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		holder.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));
		holder.addView(seg);

		container.addView(holder);
		parent.addView(container);

		parent = this.container;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
		);
		container.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));

		label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(17));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_title_speak_enabler));
		container.addView(label);

		label = new TextView(context);
		label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		label.setTextColor(colors[0]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(11));
		label.setGravity(Gravity.LEFT);
		label.setTypeface(typeface);
		label.setPadding(0, toPixels(15), 0, 0);
		label.setText(context.getResources().getString(R.string.config_desc_speak_enabler));
		container.addView(label);

		seg = new SegmentedToggle(context, this.container.getWidth() - toPixels(40));
		seg.setPrimaryColor(colors[0]);
		seg.setSecondaryColor(colors[1]);
		seg.setTypeface(typeface);
		seg.setLeftText(context.getResources().getString(R.string.config_opt_speak_enabler_speak));
		seg.setRightText(context.getResources().getString(R.string.config_opt_speak_enabler_silence));

		// Speech defaults to disabled, so with no stored value the right (silence) option is
		// selected.
		if (!context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("speech_enabled", false)) {
			seg.selectRight();
		}
		// SpeechOnListener stores true and SpeechOffListener stores false, which matches the check
		// above.
		View.OnClickListener speakEnabled = new SpeechOnListener(this);
		View.OnClickListener speakDisabled = new SpeechOffListener(this);
		seg.onLeftClickListener = speakEnabled;
		seg.onRightClickListener = speakDisabled;

		holder = new LinearLayout(context);
		holder.setOrientation(LinearLayout.VERTICAL);
		holder.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		holder.setPadding(toPixels(10), toPixels(10), toPixels(10), toPixels(10));
		holder.addView(seg);

		container.addView(holder);
		parent.addView(container);
		// Sent only after all four sections are appended, so an exception earlier in the method
		// skips it.
		EasyTracker.getTracker().sendEvent("InnerActivity", "Displayed", "Config", 0L);
	}
}
