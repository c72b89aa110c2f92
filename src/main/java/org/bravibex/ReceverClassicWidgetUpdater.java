/*
 * Widget provider that draws the full classic widget from the weather JSON cached in
 * "latest_weather.dat" and the styles stored in "prefs.xml". Each onUpdate starts the
 * FetchActualWeather service with the widget ids. If the cache file exists, it then fills the
 * icon, the hour, minute and pad tiles, the temperature and the pressure for every given id;
 * without the file it opens StatusCheck instead. The static helpers read the cache as text and
 * convert temperatures.
 */
package org.bravibex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class ReceverClassicWidgetUpdater extends AppWidgetProvider {
	private Context context;
	private JSONObject weather;
	/**
	 * Refreshed from "in_celsius" on each onUpdate, defaulting to true, and used to choose between
	 * the raw temperature and toFahrenheit.
	 */
	private boolean celsius = true;
	private WidgetIcons icons = new WidgetIcons();

	/**
	 * Strips "°" and "C", then computes C * 1.8 + 32 rounded to one decimal. For example, "21.5°C"
	 * gives round(21.5 * 18) = 387, then 387 / 10 = 38.7, then 38.7 + 32 = 70.7, returned as
	 * "70.7°". Unparseable input is logged and returns "".
	 */
	private static String toFahrenheit(final String s) {
		try {
			return String.valueOf(32.0 + Math.round(Double.parseDouble(s.replaceAll("°", "").replaceAll("C", "")) * 18.0) / 10.0) + "°";
		}
		catch (Exception ex) {
			Log.d("org.bbxm.weatherlib:tools", ex.toString());
			return "";
		}
	}

	/**
	 * Reads line by line and appends "\n" after each line, so any line terminator becomes "\n" and
	 * non-empty input ends with one. Closing the reader also closes is.
	 */
	private static String readStream(final InputStream is) throws Exception {
		final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		final StringBuilder sb = new StringBuilder();
		while (true) {
			final String s = reader.readLine();
			if (s == null) {
				break;
			}
			sb.append(s + "\n");
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Returns the whole file as text through readStream; missing or unreadable files throw to the
	 * caller.
	 */
	private static String readFile(final File file) throws Exception {
		final FileInputStream fis = new FileInputStream(file);
		final String content = readStream(fis);
		fis.close();
		return content;

	}

	@Override
	public void onUpdate(final Context c, final AppWidgetManager manager, final int[] appWidgetIds) {
		super.onUpdate(this.context, manager, appWidgetIds);
		this.context = c;
		final SharedPreferences prefs = this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
		this.celsius = prefs.getBoolean("in_celsius", true);
		final long curTime = System.currentTimeMillis();
		final Intent serviceIntent = new Intent(this.context, FetchActualWeather.class);
		serviceIntent.putExtra("appWidgetIds", appWidgetIds);
		// If the service pinged within the last 120000 ms (two minutes), it is stopped first so
		// that the start below restarts it; otherwise it is just started.
		if (prefs.getLong("time_when_service_ping", 0L) > curTime - 120000L) {
			this.context.stopService(serviceIntent);
		}
		this.context.startService(serviceIntent);
		// Only existence is checked here, so even a tiny cache file leads to drawing rather than
		// to launching StatusCheck.
		final File f = new File(c.getCacheDir(), "latest_weather.dat");
		if (f.exists()) {
			Typeface.createFromAsset(c.getAssets(), "arial.ttf");
			final int icon = prefs.getInt("classic_weather_icons", 0);
			final int flip = prefs.getInt("classic_flip", 1);
			int weather_icon = this.icons.getDrawIconId(icon, "04d");
			String temperature = "";
			String pressure = "";
			// Fields are read in order: icon, then pressure, then temperature. The first failure
			// leaves the rest at their defaults; for example, if pressure is missing, the real
			// icon is shown with empty pressure and temperature.
			try {
				this.weather = new JSONObject(readFile(f));
				weather_icon = this.icons.getDrawIconId(icon, this.weather.getJSONObject("weather").getJSONObject("now").getString("icon"));
				pressure = this.weather.getJSONObject("weather").getJSONObject("now").getString("pressure") + " hPa";
				temperature = this.celsius ? (this.weather.getJSONObject("weather").getJSONObject("now").getString("temp") + "°") : toFahrenheit(this.weather.getJSONObject("weather").getJSONObject("now").getString("temp"));
			}
			catch (Exception ex) {}
			final Intent intent = new Intent(this.context, StatusCheck.class);
			final PendingIntent pending = PendingIntent.getActivity(this.context, 0, intent, 0);
			final Time now = new Time();
			now.setToNow();
			// Only the ids passed in by the system are redrawn, unlike ClassicWidgetConfigurator,
			// which queries all placed ids.
			for (int i = 0; i < appWidgetIds.length; ++i) {
				Log.d(this.context.getPackageName(), "Updating widget #" + i);
				final RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.classic_widget_layout);
				views.setImageViewResource(R.id.ClassicWidgetIcon, weather_icon);
				views.setImageViewResource(R.id.ClassicWidgetHour, this.icons.getFlipDrawableId(flip, now.hour));
				views.setImageViewResource(R.id.ClassicWidgetMinute, this.icons.getFlipDrawableId(flip, now.minute));
				views.setImageViewResource(R.id.ClassicWidgetPad, this.icons.getFlipDrawableId(flip, 99));
				views.setTextViewText(R.id.ClassicWidgetTemperature, temperature);
				views.setTextColor(R.id.ClassicWidgetTemperature, WidgetIcons.getThemeColor(flip));
				views.setTextViewText(R.id.ClassicWidgetPressure, pressure);
				views.setTextColor(R.id.ClassicWidgetPressure, WidgetIcons.getThemeColor(flip));
				views.setOnClickPendingIntent(R.id.ClassicWidgetIcon, pending);
				views.setOnClickPendingIntent(R.id.ClassicWidgetHour, pending);
				views.setOnClickPendingIntent(R.id.ClassicWidgetMinute, pending);
				views.setOnClickPendingIntent(R.id.ClassicWidgetPad, pending);
				views.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, pending);
				views.setOnClickPendingIntent(R.id.ClassicWidgetPressure, pending);
				manager.updateAppWidget(appWidgetIds[i], views);
			}
		}
		else {
			final Intent intent = new Intent(this.context, StatusCheck.class);
			// FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from a
			// non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		}
	}

	/**
	 * Loads the cache into weather; a missing or invalid file is ignored and leaves the previous
	 * value.
	 */
	@Override
	public void onEnabled(final Context context) {
		super.onEnabled(context);
		this.context = context;
		final File f = new File(context.getCacheDir(), "latest_weather.dat");
		try {
			this.weather = new JSONObject(readFile(f));
		}
		catch (Exception ex) {}
	}

	@Override
	public void onDeleted(final Context c, final int[] appWidgetIds) {
		// Only records the context before delegating; no widget state is cleaned up here.
		this.context = c;
		super.onDeleted(c, appWidgetIds);
	}

	@Override
	public void onDisabled(final Context c) {
		this.context = c;
		super.onDisabled(c);
	}
}
