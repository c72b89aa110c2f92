package org.bravibex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Shows the hourly weather view for today's date
 * 
 */
public final class TodayWeatherLoader {
	/**
	 * Current weather information in JSON format
	 */
	private JSONObject weatherData;
	/**
	 * Source application context
	 */
	private Context context;
	/**
	 * Linear layout to show the data on
	 */
	private LinearLayout container;
	/**
	 * Primary and secondary colors
	 */
	private int[] colors;
	/**
	 * Typeface used for the texts
	 */
	private Typeface typeface;
	
	/**
	 * Creates a new panel instance from the data supplied form arguments
	 * 
	 * @param activityContext Context to display the data on
	 * @param containerLayout Layout to add content to
	 * @param weatherInfo Loaded weather information in JSONObject format
	 * @param colorRef Array of colors for primary and secondary colors 
	 * @param typefaceRef Typeface used for the texts
	 */
	TodayWeatherLoader(Context activityContext, LinearLayout containerLayout, JSONObject weatherInfo, int[] colorRef, Typeface typefaceRef) {
		// colors needs at least two entries for the forecast view built in display().
		this.container = containerLayout;
		this.context = activityContext;
		this.weatherData = weatherInfo;
		this.colors = colorRef;
		this.typeface = typefaceRef;
		
		// The container is cleared on construction, before any data is checked.
		this.container.removeAllViews();
		this.container.refreshDrawableState();
	}
	
	/**
	 * Displays the data on a current context
	 * 
	 * Uses data stored in the class
	 */
	public final void display() {
		try {
			// Only checks that the hourly array exists; a missing one throws and nothing is shown.
			this.weatherData.getJSONObject("weather").getJSONArray("hourly");
			
			Calendar c = Calendar.getInstance();
			
			int year = c.get(Calendar.YEAR);
			// Calendar months are zero-based, hence the +1.
			int month = c.get(Calendar.MONTH)+1;
			int date = c.get(Calendar.DATE);
			
			// Builds a zero-padded yyyy-MM-dd string from the device's local date, for example
			// 2024, 3, 7 gives "2024-03-07".
			String viewDate = String.valueOf(year);
			
			if(month<10)
				viewDate=viewDate+"-0"+month;
			else
				viewDate=viewDate+"-"+month;
			
			if(date<10)
				viewDate=viewDate+"-0"+date;
			else
				viewDate=viewDate+"-"+date;
			
			Log.d(this.context.getApplicationContext().getPackageName(), "Requesting weather for "+viewDate);
			
			EasyTracker.getTracker().sendEvent("InnerActivity","Displayed","Today_"+viewDate,0L);
			HourlyForecastView view = new HourlyForecastView(this.context, this.container, this.weatherData, this.colors, this.typeface, viewDate);
			view.populate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
