/*
 * Builds a settings screen for the classic clock widgets inside a caller-supplied LinearLayout,
 * and pushes the chosen styles to every placed widget. The constructor clears the layout.
 * buildFlipSection then appends a horizontally scrolling row of flip-tile previews, followed by a
 * row of weather-icon-set previews. Tapping a preview stores its index in the "prefs.xml" shared
 * preferences under "classic_flip" or "classic_weather_icons", shows a toast and calls
 * refreshAndFinish. That method redraws all three classic widget layouts from those preferences
 * and the weather JSON, then finishes the hosting activity, so the supplied context has to be an
 * Activity.
 */
package org.bravibex;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Debug;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public final class ClassicWidgetConfigurator {
	/**
	 * Used for resources, preferences, the widget manager and toasts; refreshAndFinish casts it to
	 * Activity, so any other Context type fails there with a ClassCastException.
	 */
	public Context context;
	/**
	 * The caller's layout that receives both panels; the panels are appended to it in
	 * buildFlipSection.
	 */
	private LinearLayout container;
	/**
	 * Only read in updateWidgets, through the path weather.now.icon; null or a missing path falls
	 * back to the "04d" icon.
	 */
	private JSONObject weather;
	/**
	 * The caller's array reference is kept, so the colours written in buildFlipSection are visible
	 * to the caller as well.
	 */
	private int[] colors;
	private Typeface typeface;

	/**
	 * Converts dp to pixels by scaling with densityDpi over the 160 dpi baseline and rounding; for
	 * example at 480 dpi, 10 dp becomes 480 / 160 * 10 = 30 px, and at 160 dpi the value is
	 * unchanged.
	 */
	private int toPixels(final int dp) {
		return Math.round(this.context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * dp);
	}

	/**
	 * Logs the native heap bytes in use, divided into kilobytes, under the package name as tag; it
	 * is used as a checkpoint between bitmap-heavy steps.
	 */
	private void logMemoryUsage(final String message) {
		final int usedKilobytes = (int) (Debug.getNativeHeapAllocatedSize() / 1024L);
		final StringBuilder logMessage = new StringBuilder();
		logMessage.append(String.format("%s - usedMemory = Memory Used: %d KB", message, usedKilobytes));
		Log.d(this.context.getPackageName(), logMessage.toString());
	}

	/**
	 * Clears the target layout before any section is added. colors must have at least two entries,
	 * because both sections write index 0 and read or write index 1.
	 */
	ClassicWidgetConfigurator(final Context context, final LinearLayout layout, final JSONObject weather, final int[] colors, final Typeface typeface) {
		this.container = layout;
		this.context = context;
		this.weather = weather;

		this.colors = colors;
		this.typeface = typeface;
		layout.removeAllViews();
		layout.refreshDrawableState();
		System.gc();
	}

	/**
	 * Builds the second panel: a title, a description and a scrollable row of three icon-set
	 * previews whose indices 0, 1 and 2 become the stored "classic_weather_icons" value. It is
	 * called only from buildFlipSection, which appends the returned panel after the flip panel.
	 */
	private LinearLayout buildWeatherSection() {
		final LinearLayout top_panel = new LinearLayout(this.context);
		top_panel.setOrientation(LinearLayout.VERTICAL);
		final LinearLayout.LayoutParams top_panel_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		top_panel.setLayoutParams(top_panel_params);
		top_panel.setPadding(this.toPixels(10), this.toPixels(10), this.toPixels(10), this.toPixels(10));

		// Info text
		final TextView tv = new TextView(this.context);
		tv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// colors[1] has already been set by buildFlipSection before this runs, so both panels
		// share the same accent colour.
		tv.setTextColor(this.colors[1]);
		// Sizes go through toPixels and use COMPLEX_UNIT_PX, so the 17 here is effectively 17 dp
		// rather than scaled sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toPixels(17));
		tv.setGravity(Gravity.LEFT);
		tv.setTypeface(this.typeface);
		tv.setPadding(0, this.toPixels(15), 0, 0);
		tv.setText(this.context.getResources().getString(R.string.config_classicwidget_weathersets));
		top_panel.addView(tv);

		final TextView tv2 = new TextView(this.context);
		tv2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv2.setTextColor(this.colors[1]);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toPixels(11));
		tv2.setGravity(Gravity.LEFT);
		tv2.setTypeface(this.typeface);
		tv2.setPadding(0, this.toPixels(15), 0, this.toPixels(20));
		tv2.setText(this.context.getResources().getString(R.string.config_classicwidget_weathersets_desc));
		top_panel.addView(tv2);

		// Scroll view
		final HorizontalScrollView hsv = new HorizontalScrollView(this.context);
		hsv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hsv.setHorizontalScrollBarEnabled(true);
		hsv.setHorizontalFadingEdgeEnabled(true);
		hsv.setScrollBarFadeDuration(10000);
		hsv.setScrollBarSize(this.toPixels(20));
		final LinearLayout container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// The row is fixed at 116 dp high, a little taller than the 106 dp previews created by
		// createIconView.
		container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.toPixels(116)));

		// If creating any preview throws, the remaining previews in this block are skipped, memory
		// is logged, and the panel is still returned with whatever was already added.
		try {
			container.addView(this.createIconView(0, R.drawable.pre_widget_cool_02));
			this.logMemoryUsage("Memory usage after weather_cool draw");
			container.addView(this.createIconView(1, R.drawable.pre_widget_draw_02));
			this.logMemoryUsage("Memory usage after weather_draw draw");
			container.addView(this.createIconView(2, R.drawable.pre_widget_natural_02));
			this.logMemoryUsage("Memory usage after weather_natural draw");
		}
		catch (Exception e) {
			this.logMemoryUsage("Total memory usage");
		}
		hsv.addView(container);
		top_panel.addView(hsv);

		return top_panel;
	}

	/**
	 * Builds one 100x100 dp preview of flip style flip. It decodes the tile in two passes so that
	 * the bitmap is loaded already downsampled. On tap, it stores flip as "classic_flip" and
	 * refreshes the widgets.
	 */
	private ImageView createFlipTile(final int flip) {
		final WidgetIcons themeHelper = new WidgetIcons();
		final ImageView iv = new ImageView(this.context);
		iv.setLayoutParams(new LinearLayout.LayoutParams(this.toPixels(100), this.toPixels(100)));
		// Asks WidgetIcons for this style's tile for the value 12, the same lookup updateWidgets
		// performs with the current hour and minute.
		final int flipTileResource = themeHelper.getFlipDrawableId(flip, 12);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and allocates no pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.context.getResources(), flipTileResource, options);
		final int targetHeight = this.toPixels(100);
		final int targetWidth = this.toPixels(100);
		final int origheight = options.outHeight;
		final int origwidth = options.outWidth;
		int inSampleSize = 1;
		// Downsampling happens only when a side exceeds the target. Each rounded ratio is computed
		// and the smaller is taken, so the more constrained side is not shrunk below about the
		// target. For example, with a 100 px target, a 400x260 tile gives ratios 4 and round(2.6)
		// = 3, so the sample size is 3.
		if (origheight > targetHeight || origwidth > targetWidth) {
			final int heightRatio = Math.round((float) origheight / targetHeight);
			final int widthRatio = Math.round((float) origwidth / targetWidth);
			inSampleSize = ((heightRatio < widthRatio) ? heightRatio : widthRatio);
		}
		options.inSampleSize = inSampleSize;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The second pass decodes real pixels using the sample size computed above.
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		final Bitmap bm = BitmapFactory.decodeResource(this.context.getResources(), flipTileResource, options);
		iv.setImageBitmap(bm);
		iv.setOnClickListener(new View.OnClickListener() {
			public final void onClick(final View view) {
				final SharedPreferences pref = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = pref.edit();
				editor.putInt("classic_flip", flip);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					editor.commit();
				}
				editor.apply();
				Toast.makeText(context, context.getResources().getString(R.string.config_classicwidget_updated_config), Toast.LENGTH_SHORT).show();
				// Redraws the widgets and closes the hosting activity, so each visit to this
				// screen applies at most one choice.
				refreshAndFinish();
			}
		});

		return iv;
	}

	/**
	 * Shows one 150x106 dp icon-set preview. storeId is the icon-set index later passed to
	 * getDrawIconId, not the drawable id, and it is what gets stored on tap.
	 */
	private ImageView createIconView(final int storeId, final int drawableId) {
		final ImageView iv = new ImageView(this.context);
		iv.setLayoutParams(new LinearLayout.LayoutParams(this.toPixels(150), this.toPixels(106)));

		iv.setImageResource(drawableId);
		iv.setOnClickListener(new View.OnClickListener() {
			public final void onClick(final View view) {
				final SharedPreferences pref = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = pref.edit();
				editor.putInt("classic_weather_icons", storeId);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					editor.commit();
				}
				editor.apply();
				Toast.makeText(context, context.getResources().getString(R.string.config_classicwidget_updated_config), Toast.LENGTH_SHORT).show();
				refreshAndFinish();
			}
		});

		return iv;
	}

	/**
	 * Redraws every placed instance of one classic widget kind. widgetXMLLayout picks both the
	 * layout to inflate and which receiver's widget ids to query; any other value updates nothing.
	 * Stored choices default to icon set 0 and flip style 1 when unset.
	 */
	private void updateWidgets(final SharedPreferences pref, final int widgetXMLLayout) {
		Log.d(this.context.getPackageName(), "Classic Widget Update starts now!");

		final int icon = pref.getInt("classic_weather_icons", 0);
		final int flip = pref.getInt("classic_flip", 1);
		final WidgetIcons themeHelper = new WidgetIcons();
		// Starting with the "04d" icon keeps an image in place when weather is null or lacks
		// weather.now.icon, since the exception below is ignored and leaves this value.
		int weather_icon = themeHelper.getDrawIconId(icon, "04d");
		try {
			weather_icon = themeHelper.getDrawIconId(icon, this.weather.getJSONObject("weather").getJSONObject("now").getString("icon"));
		}
		catch (Exception ex) {}
		final Intent activityIntent = new Intent(this.context, StatusCheck.class);
		// Every view opens StatusCheck when tapped; the intent is shared by all widgets in this
		// call.
		final PendingIntent pending = PendingIntent.getActivity(this.context, 0, activityIntent, 0);
		// A single clock reading serves all widgets in this call, so every instance shows the same
		// hour and minute.
		final Time now = new Time();
		now.setToNow();
		switch (widgetXMLLayout) {
			case R.layout.classic_widget_layout: {
				final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.context.getApplicationContext());
				final ComponentName thisWidget = new ComponentName(this.context.getApplicationContext(), ReceverClassicWidgetUpdater.class);
				final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
				// The array is empty when no widget of this kind is placed, so the loop simply
				// does nothing.
				for (int i = 0; i < allWidgetIds.length; ++i) {
					Log.d(this.context.getPackageName(), "Updating classic widget #" + i);
					final RemoteViews views = new RemoteViews(this.context.getPackageName(), widgetXMLLayout);
					views.setImageViewResource(R.id.ClassicWidgetIcon, weather_icon);
					views.setImageViewResource(R.id.ClassicWidgetHour, themeHelper.getFlipDrawableId(flip, now.hour));
					views.setImageViewResource(R.id.ClassicWidgetMinute, themeHelper.getFlipDrawableId(flip, now.minute));
					// Only the full layout gets the pad view, drawn from the style's tile for the
					// value 99.
					views.setImageViewResource(R.id.ClassicWidgetPad, themeHelper.getFlipDrawableId(flip, 99));

					// Temperature and pressure colours follow the flip style, so light or dark
					// tiles get matching text.
					views.setTextColor(R.id.ClassicWidgetTemperature, WidgetIcons.getThemeColor(flip));

					views.setTextColor(R.id.ClassicWidgetPressure, WidgetIcons.getThemeColor(flip));

					views.setOnClickPendingIntent(R.id.ClassicWidgetIcon, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetHour, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetMinute, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetPad, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetPressure, pending);
					appWidgetManager.updateAppWidget(allWidgetIds[i], views);
				}
				break;
			}
			// The slot layout sets only the icon, hour and minute images, with no pad and no text
			// colours, but it still wires all the tap targets.
			case R.layout.classic_slot_widget_layout: {
				final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.context.getApplicationContext());
				final ComponentName thisWidget = new ComponentName(this.context.getApplicationContext(), ReceverClassicSlotWidgetUpdater.class);
				final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
				for (int i = 0; i < allWidgetIds.length; ++i) {
					Log.d(this.context.getPackageName(), "Updating classic widget #" + i);
					final RemoteViews views = new RemoteViews(this.context.getPackageName(), widgetXMLLayout);
					views.setImageViewResource(R.id.ClassicWidgetIcon, weather_icon);
					views.setImageViewResource(R.id.ClassicWidgetHour, themeHelper.getFlipDrawableId(flip, now.hour));
					views.setImageViewResource(R.id.ClassicWidgetMinute, themeHelper.getFlipDrawableId(flip, now.minute));

					views.setOnClickPendingIntent(R.id.ClassicWidgetIcon, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetHour, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetMinute, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetPressure, pending);
					appWidgetManager.updateAppWidget(allWidgetIds[i], views);
				}
				break;
			}
			// Same content as the slot layout, but the widget ids come from the big-slot receiver.
			case R.layout.classic_big_slot_widget_layout: {
				final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.context.getApplicationContext());
				final ComponentName thisWidget = new ComponentName(this.context.getApplicationContext(), ReceverClassicBigSlotWidgetUpdater.class);
				final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
				for (int i = 0; i < allWidgetIds.length; ++i) {
					Log.d(this.context.getPackageName(), "Updating classic widget #" + i);
					final RemoteViews views = new RemoteViews(this.context.getPackageName(), widgetXMLLayout);
					views.setImageViewResource(R.id.ClassicWidgetIcon, weather_icon);
					views.setImageViewResource(R.id.ClassicWidgetHour, themeHelper.getFlipDrawableId(flip, now.hour));
					views.setImageViewResource(R.id.ClassicWidgetMinute, themeHelper.getFlipDrawableId(flip, now.minute));
					views.setOnClickPendingIntent(R.id.ClassicWidgetIcon, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetHour, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetMinute, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, pending);
					views.setOnClickPendingIntent(R.id.ClassicWidgetPressure, pending);
					appWidgetManager.updateAppWidget(allWidgetIds[i], views);
				}
				break;
			}
		}
	}

	/**
	 * Applies the stored choices to all three classic widget kinds in turn and only then finishes
	 * the activity, so every widget is updated before the screen closes.
	 */
	public final void refreshAndFinish() {
		this.updateWidgets(this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE), R.layout.classic_widget_layout);
		this.updateWidgets(this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE), R.layout.classic_slot_widget_layout);
		this.updateWidgets(this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE), R.layout.classic_big_slot_widget_layout);
		final Activity activity = (Activity) this.context;
		System.gc();
		activity.finish();
	}

	/**
	 * Entry point after construction. It sets the accent colours, appends the flip panel, then
	 * appends the weather panel. Calling it again appends both panels a second time, because the
	 * container is cleared only in the constructor.
	 */
	public final void buildFlipSection() {
		// Index 1 becomes an opaque blue (52, 152, 219), used for all headings and descriptions;
		// index 0 becomes white.
		this.colors[1] = Color.argb(255, 52, 152, 219);
		this.colors[0] = Color.WHITE;

		final LinearLayout top_panel = new LinearLayout(this.context);
		top_panel.setOrientation(LinearLayout.VERTICAL);
		final LinearLayout.LayoutParams top_panel_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		top_panel.setLayoutParams(top_panel_params);
		top_panel.setPadding(this.toPixels(10), this.toPixels(10), this.toPixels(10), this.toPixels(10));

		// Info text
		final TextView tv = new TextView(this.context);
		tv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv.setTextColor(this.colors[1]);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toPixels(17));
		tv.setGravity(Gravity.LEFT);
		tv.setTypeface(this.typeface);
		tv.setPadding(0, this.toPixels(15), 0, 0);
		tv.setText(this.context.getResources().getString(R.string.config_classicwidget_fliptiles));
		top_panel.addView(tv);

		final TextView tv2 = new TextView(this.context);
		tv2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv2.setTextColor(this.colors[1]);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toPixels(11));
		tv2.setGravity(Gravity.LEFT);
		tv2.setTypeface(this.typeface);
		tv2.setPadding(0, this.toPixels(15), 0, this.toPixels(20));
		tv2.setText(this.context.getResources().getString(R.string.config_classicwidget_fliptiles_desc));
		top_panel.addView(tv2);

		// Scroll view
		final HorizontalScrollView hsv = new HorizontalScrollView(this.context);
		hsv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hsv.setHorizontalScrollBarEnabled(true);
		hsv.setHorizontalFadingEdgeEnabled(true);
		hsv.setScrollBarFadeDuration(10000);
		hsv.setScrollBarSize(this.toPixels(20));
		final LinearLayout container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.toPixels(110)));

		// Call order is the on-screen order from left to right. Each argument is the style index
		// stored on tap, so reordering these calls changes only the layout, not the saved values.
		container.addView(this.createFlipTile(0));
		container.addView(this.createFlipTile(1));
		container.addView(this.createFlipTile(5));
		container.addView(this.createFlipTile(9));
		container.addView(this.createFlipTile(8));
		container.addView(this.createFlipTile(7));
		container.addView(this.createFlipTile(6));
		container.addView(this.createFlipTile(4));
		container.addView(this.createFlipTile(2));
		container.addView(this.createFlipTile(3));
		container.addView(this.createFlipTile(13));
		container.addView(this.createFlipTile(11));
		container.addView(this.createFlipTile(10));
		hsv.addView(container);
		top_panel.addView(hsv);
		this.container.addView(top_panel);

		this.container.addView(this.buildWeatherSection());
	}
}
