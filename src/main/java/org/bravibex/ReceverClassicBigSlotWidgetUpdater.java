/*
 * Updates the larger classic home-screen widget with a weather icon, hour and minute flip tiles,
 * temperature and pressure. Each update first starts the weather-fetching service, stopping it
 * before restarting if it pinged within the last two minutes, and passes along the widget IDs. It
 * then reads the cached weather JSON, builds one RemoteViews per widget ID, and routes taps on
 * every element to the same activity. When no cache file exists, that activity is launched
 * directly instead of drawing the widgets.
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

public class ReceverClassicBigSlotWidgetUpdater extends AppWidgetProvider {

	/**
	 * Holds the context from the latest framework callback; onUpdate sets it before using it for
	 * preferences, services and intents.
	 */
	private Context context;
	private JSONObject parsedWT;
	/**
	 * Read from preferences on every update, defaulting to Celsius when the key is absent.
	 */
	private boolean inCelsius = true;
	/**
	 * Maps an icon-set preference and a weather code to a drawable, and a flip-set preference and
	 * a number to a tile drawable.
	 */
	private WidgetIcons wIconsSets = new WidgetIcons();

	/**
	 * Strips degree signs and the letter C, then converts Celsius to Fahrenheit and returns an
	 * empty string if parsing fails.
	 */
	private static String convertToFahrenheit(String temperature) {
		String outcome = "";
		try {
			Double temp = Double.parseDouble(temperature.replaceAll("°", "").replaceAll("C", ""));
			// Rounding temp×18 and dividing by 10 keeps one decimal: 21.5 gives 387, then 38.7,
			// then 70.7, which is returned as "70.7°".
			Double fahr = Math.round(temp * 18d) / 10d + 32d;
			outcome = String.valueOf(fahr) + "°";
		} catch (Exception e) {
			Log.d("org.bbxm.weatherlib:tools", e.toString());
		}
		return outcome;
	}
	
	/**
	 * Appends a newline after every line, the last included, so the string ends with a newline
	 * unless the file is empty.
	 */
	private static String convertStreamToString(InputStream is)
			throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	private static String readCacheFile(File file) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		String data = convertStreamToString(fis);
		fis.close();
		return data;
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(this.context, appWidgetManager, appWidgetIds); 
		this.context = context;
		SharedPreferences prefs = this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
		this.inCelsius = prefs.getBoolean("in_celsius", true);

		long now = System.currentTimeMillis();
		Intent dataUpdater = new Intent(this.context, FetchActualWeather.class);
		dataUpdater.putExtra("appWidgetIds", appWidgetIds);
		// Defaults to 0 when the service has never pinged, so the stop step is skipped and the
		// service is simply started.
		long updateDate = prefs.getLong("time_when_service_ping", 0);
		// Restart the service if it reported in during the last two minutes
		if (updateDate > now - 2 * 60 * 1000 ) {
			this.context.stopService(dataUpdater);
		}
		// The service is started on every update, whether or not it was stopped just before.
		this.context.startService(dataUpdater);

		File cacheDir = context.getCacheDir();
		File weatherFile = new File(cacheDir, "latest_weather.dat");
		if (weatherFile.exists()) {
			// Fallback weather code, used for the icon whenever the cached JSON cannot be read or
			// parsed.
			String icon = "04d";
			Typeface.createFromAsset(context.getAssets(), "arial.ttf");
			String temperature = "";
			String pressure = "";
			int classicWeatherIcons = prefs.getInt("classic_weather_icons", 0);
			int classicFlip = prefs.getInt("classic_flip", 1);
			int weatherIcon =  wIconsSets.getDrawIconId(classicWeatherIcons, icon);
			int hourTile;
			int minuteTile;
			int padTile;
			try {
				// Fields are read in order from weather.now, so a failure partway keeps the values
				// already set, and temperature or pressure stay empty.
				parsedWT = new JSONObject(readCacheFile(weatherFile));
				weatherIcon = wIconsSets.getDrawIconId(classicWeatherIcons, parsedWT.getJSONObject("weather").getJSONObject("now").getString("icon"));
				pressure = parsedWT.getJSONObject("weather").getJSONObject("now").getString("pressure") + " hPa";
				temperature = parsedWT.getJSONObject("weather").getJSONObject("now").getString("temp") + "°"; 
				// The Fahrenheit text is built from the raw value and replaces the Celsius text
				// that was just assigned.
				if (!inCelsius)  temperature = ReceverClassicBigSlotWidgetUpdater.convertToFahrenheit(parsedWT.getJSONObject("weather").getJSONObject("now").getString("temp"));
			} catch (Exception e) {
			}
			
			Intent clockWidgetIntent = new Intent(this.context, StatusCheck.class);
			// One pending intent with request code 0 is shared by all elements on every widget, so
			// any tap opens the same activity.
			PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, clockWidgetIntent, 0); 
		
		    // The time is captured once, so every widget in this update shows the same hour and
		    // minute.
		    final Time time = new Time();
		    time.setToNow();
		    
			for (int i = 0; i < appWidgetIds.length; i++) {
				Log.d(this.context.getPackageName(), "Updating widget #" + i);
				RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.classic_big_slot_widget_layout);
				remoteViews.setImageViewResource(R.id.ClassicWidgetIcon,weatherIcon);
				hourTile = wIconsSets.getFlipDrawableId(classicFlip, time.hour);
				remoteViews.setImageViewResource(R.id.ClassicWidgetHour, hourTile);
				minuteTile = wIconsSets.getFlipDrawableId(classicFlip, time.minute);
				remoteViews.setImageViewResource(R.id.ClassicWidgetMinute,minuteTile);
				// The pad tile comes from the same flip set using the value 99 rather than a time
				// field.
				padTile = wIconsSets.getFlipDrawableId(classicFlip, 99);
				remoteViews.setImageViewResource(R.id.ClassicWidgetPad,padTile);
				remoteViews.setTextViewText(R.id.ClassicWidgetTemperature, temperature);
				remoteViews.setTextViewText(R.id.ClassicWidgetPressure, pressure);
				remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetIcon, pendingIntent);
				remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetHour, pendingIntent);
				remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetMinute, pendingIntent);
				remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPad, pendingIntent);
				remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, pendingIntent);
				remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPressure, pendingIntent);
				// Each widget ID gets its own freshly built RemoteViews with identical content.
				appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
			}
		} else {
			Intent clockWidgetIntent = new Intent(this.context, StatusCheck.class);
			// The new-task flag is needed because the activity is started from a receiver context
			// rather than from an activity.
			clockWidgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(clockWidgetIntent); 
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		this.context = context;
		File cacheDir = context.getCacheDir();
		File weatherFile = new File(cacheDir, "latest_weather.dat");
		String wt = "";
		try {
			wt = readCacheFile(weatherFile);
			parsedWT = new JSONObject(wt);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		this.context = context;
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		this.context = context;
		super.onDisabled(context);
	}
}
