package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONObject;

/**
 * A panel showing current weather data
 * 
 */
public final class WeatherPanel {
	/**
	 * Internal copy of the feed with weather data
	 */
	private JSONObject weatherData;
	/**
	 * Current Application Context to source application data (i.e. general resources)
	 */
	private Context context;
	/**
	 * Linear layout to put the data on
	 */
	private LinearLayout container;
	/**
	 * Array of colors for primary and secondary colors
	 */
	private int[] colors;
	/**
	 * Typeface used for the texts
	 */
	private Typeface typeface;
	
	/**
	 * Is the temperature in celsius (false = Fahrenheit)
	 */
	private boolean inCelsius = true;
	
	/**
	 * Create a new weather panel from the dependencies
	 * 
	 * @param activityContext Context to display the data on
	 * @param containerLayout Layout to add content to
	 * @param weatherInfo Loaded weather information in JSONObject format
	 * @param colorRef Array of colors for primary and secondary colors 
	 * @param typefaceRef Typeface used for the texts
	 */
	WeatherPanel(Context activityContext, LinearLayout containerLayout, JSONObject weatherInfo, int[] colorRef, Typeface typefaceRef) {
		// Keeps the caller's objects as given; colors must hold at least two entries, since index
		// 0 and 1 are read by every view built here.
		this.container = containerLayout;
		this.context = activityContext;
		this.weatherData = weatherInfo;
		this.colors = colorRef;
		this.typeface = typefaceRef;
		
		// The container is emptied on construction, so creating a panel wipes whatever the
		// previous panel showed even if display() is never called.
		this.container.removeAllViews();
		this.container.refreshDrawableState();
	}
	
	/**
	 * Convert DPs to PXs
	 * 
	 * @param dp Amount of dps
	 */
	private int dpToPx(int dp) {
		// Scales by densityDpi/160, the Android baseline density; for example 10dp at 480dpi gives
		// round(3.0*10) = 30px.
		return Math.round((this.context.getResources().getDisplayMetrics().densityDpi/(float)DisplayMetrics.DENSITY_DEFAULT)*dp);
	}
	
	/**
	 * Converts celsius to Farhenheit
	 * 
	 * @param celsius Input temperature in celsius
	 * @return Temperature in Fahrenheit
	 */
	private static String toFahrenheit(String celsius) {
		// Returns the empty string when the input cannot be parsed, so callers show and speak
		// nothing rather than failing.
		String result = "";
		
		try {
			// Degree sign and "C" are stripped first, so inputs like "21°C", "21°" or "21" all
			// parse; any other suffix makes parsing fail.
			celsius = celsius.replaceAll("°", "");
			celsius = celsius.replaceAll("C", "");
			Double temperatureCelsius = Double.parseDouble(celsius);
			// Multiplies by 18, rounds, then divides by 10, giving C*1.8 to one decimal before
			// adding 32; for example 21 gives 378/10 = 37.8, plus 32 = 69.8.
			Double temperatureFahrenheit = 32.0+((Math.round(temperatureCelsius*18)/10.0));
			result=String.valueOf(temperatureFahrenheit)+"°";
		} catch (Exception ex) {
			Log.d("org.example.weatherlib:tools", ex.toString());
		}
		
		return result;
	}
	
	
	/**
	 * Creates an instance of the view for displaying the current weather information -- icon, temparature, etc.
	 * @return Current View instance
	 */
	private RelativeLayout createCurrentView() {
		// Text to be spoken
		String textToSpeak = "Currently we have ";
		
		// Description and other fields container
		RelativeLayout currentViewContainer = new RelativeLayout(this.context);
		// Height is fixed at 180dp while the icon below asks for 220dp, so the icon is limited by
		// this container.
		currentViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(180)));
		currentViewContainer.setBackgroundColor(Color.argb(102, 52, 152, 219));
		
		// Weather icon
		ImageView icon = new ImageView(this.context);
		icon.setLayoutParams(new RelativeLayout.LayoutParams(dpToPx(220), dpToPx(220)));
		icon.setAdjustViewBounds(true);
		
		try {
			// Any missing key or non-string value skips the icon image, leaving an empty
			// ImageView.
			String img = weatherData.getJSONObject("weather").getJSONObject("now").getString("icon");
			
			int imgToLoad;
			
			// Unknown icon codes fall back to the icon01d drawable.
			if(img.equals("01d")) imgToLoad = R.drawable.icon01d;
			else if(img.equals("01n")) imgToLoad = R.drawable.icon01n;
			else if(img.equals("02d")) imgToLoad = R.drawable.icon02d;
			else if(img.equals("02n")) imgToLoad = R.drawable.icon02n;
			else if(img.equals("03d")) imgToLoad = R.drawable.icon03d;
			else if(img.equals("03n")) imgToLoad = R.drawable.icon03n;
			else if(img.equals("04d")) imgToLoad = R.drawable.icon04d;
			else if(img.equals("04n")) imgToLoad = R.drawable.icon04n;
			else if(img.equals("09d")) imgToLoad = R.drawable.icon09d;
			else if(img.equals("09n")) imgToLoad = R.drawable.icon09n;
			else if(img.equals("10d")) imgToLoad = R.drawable.icon10d;
			else if(img.equals("10n")) imgToLoad = R.drawable.icon10n;
			else if(img.equals("11d")) imgToLoad = R.drawable.icon11d;
			else if(img.equals("11n")) imgToLoad = R.drawable.icon11n;
			else if(img.equals("13d")) imgToLoad = R.drawable.icon13d;
			else if(img.equals("13n")) imgToLoad = R.drawable.icon13n;
			else if(img.equals("50d")) imgToLoad = R.drawable.icon50d;
			else if(img.equals("50n")) imgToLoad = R.drawable.icon50n;
			else imgToLoad = R.drawable.icon01d;

			icon.setImageResource(imgToLoad);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		currentViewContainer.addView(icon);
		
		// Actual temperature
		TextView tempTextView = new TextView(this.context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, dpToPx(15), 0, 0);
		tempTextView.setLayoutParams(layoutParams);
		tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(42));
		tempTextView.setPadding(0,0,dpToPx(10),0);
		tempTextView.setGravity(Gravity.RIGHT);
		tempTextView.setTextColor(this.colors[0]);
		tempTextView.setTypeface(this.typeface);
		
		try {
			// The unit flag is read from preferences in display(), so this view reflects the value
			// current at the time display() runs.
			if(inCelsius) {
				tempTextView.setText(this.weatherData.getJSONObject("weather")
						.getJSONObject("now").getString("temp")+"°");
				
				// Spoken text is built alongside the labels; if the temperature lookup throws, the
				// sentence continues without a value.
				textToSpeak += this.weatherData.getJSONObject("weather").getJSONObject("now").getString("temp") + "° of Celsius";
			} else {
				tempTextView.setText(toFahrenheit(this.weatherData.getJSONObject("weather")
						.getJSONObject("now").getString("temp")));
				
				// toFahrenheit already appends the degree sign, so only the unit name is added
				// here.
				textToSpeak += toFahrenheit(this.weatherData.getJSONObject("weather")
						.getJSONObject("now").getString("temp")) + " of Fahrenheit";
			}
		} catch (Exception ex) {}
		
		currentViewContainer.addView(tempTextView);
		
		textToSpeak += " outside. Pressure is "; 
		
		// Current pressure
		TextView pressureTextView = new TextView(this.context);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, dpToPx(85), 0, 0);
		pressureTextView.setLayoutParams(layoutParams);
		pressureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
		pressureTextView.setPadding(0,0,dpToPx(10),0);
		pressureTextView.setGravity(Gravity.RIGHT);
		pressureTextView.setTextColor(this.colors[0]);
		pressureTextView.setTypeface(this.typeface);
		
		try {
			pressureTextView.setText(this.weatherData.getJSONObject("weather")
					.getJSONObject("now").getString("pressure")+"hPa");
			
			textToSpeak += this.weatherData.getJSONObject("weather")
					.getJSONObject("now").getString("pressure");
		} catch (Exception ex) {}
		
		currentViewContainer.addView(pressureTextView);
		
		textToSpeak += " hectopascale."; 
		
		// A SpeechPlayer is created every time this view is built, so each display() call speaks
		// the summary again.
		Log.d(this.context.getPackageName(), "Speaking: " + textToSpeak);
		new SpeechPlayer(this.context, textToSpeak);
		
		return currentViewContainer;
	}
	
	/**
	 * Creates a bordered text label for a given view type, compound of title and value
	 * @param label Label string resource identifier
	 * @param value Value in string
	 * @return Layout with the label
	 */
	private LinearLayout createDetailRow(int label, String value) {
		// This local shadows the panel's container field; the row is returned to the caller, not
		// added here.
		LinearLayout container = new LinearLayout(this.context);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutParams.setMargins(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));
		container.setLayoutParams(linearLayoutParams);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setBackgroundColor(this.colors[0]);
		container.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
		
		LinearLayout titleLayout = new LinearLayout(this.context);
		// Title column is a fixed 150dp wide; the value column fills the remaining width.
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(150), LayoutParams.MATCH_PARENT));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setBackgroundColor(this.colors[1]);
		
		TextView title = new TextView(this.context);
		title.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title.setTextColor(this.colors[0]);
		title.setBackgroundColor(this.colors[1]);
		title.setPadding(0, dpToPx(5), 0, dpToPx(5));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
		title.setGravity(Gravity.CENTER);
		title.setTypeface(this.typeface);
		
		// label must be a valid string resource id, otherwise getString throws and nothing catches
		// it here.
		title.setText(this.context.getResources().getString(label));
		titleLayout.addView(title);
		
		LinearLayout valueLayout = new LinearLayout(this.context);
		valueLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		valueLayout.setOrientation(LinearLayout.HORIZONTAL);
		valueLayout.setBackgroundColor(this.colors[0]);
		
		TextView valueText = new TextView(this.context);
		valueText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		valueText.setTextColor(this.colors[1]);
		valueText.setBackgroundColor(this.colors[0]);
		valueText.setPadding(0, dpToPx(5), 0, dpToPx(5));
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
		valueText.setGravity(Gravity.CENTER_HORIZONTAL);
		valueText.setTypeface(this.typeface);
		
		valueText.setText(value);
		valueLayout.addView(valueText);
		
		container.addView(titleLayout);
		container.addView(valueLayout);
		
		return container;
	}
	
	/**
	 * Creates an instance of the view for displaying the detailed weather information -- location, sunrise, sunset, air data
	 * @return Details View instance
	 */
	private LinearLayout createDetailsView() {
		LinearLayout detailsContainer = new LinearLayout(this.context);
		detailsContainer.setOrientation(LinearLayout.VERTICAL);
		detailsContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Title of details view
		TextView detailsTextView = new TextView(this.context);
		detailsTextView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		detailsTextView.setTextColor(this.colors[0]);
		detailsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
		detailsTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		detailsTextView.setTypeface(typeface);
		detailsTextView.setPadding(0, dpToPx(15), 0, 0);
		detailsTextView.setText(this.context.getResources().getString(R.string.weather_details));
		
		detailsContainer.addView(detailsTextView);

		// Location
		SharedPreferences prefs = this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
		// An empty string is shown when no location has been stored.
		String locationText = prefs.getString("current_location", "");
		detailsContainer.addView(createDetailRow(R.string.location_weather_for, locationText));

		// Sunrise
		try {
			// Each row sits in its own try, so a missing field drops only that row and the others
			// still appear.
			detailsContainer.addView(createDetailRow(R.string.weather_details_sunrise, this.weatherData.getJSONObject("weather").getJSONObject("now").getString("sunrise")));
		} catch (Exception ex) {}
		
		// Sunset
		try {
			detailsContainer.addView(createDetailRow(R.string.weather_details_sunset, this.weatherData.getJSONObject("weather").getJSONObject("now").getString("sunset")));
		} catch (Exception ex) {}
		
		// Humidity
		try {
			detailsContainer.addView(createDetailRow(R.string.weather_details_humidity, this.weatherData.getJSONObject("weather").getJSONObject("now").getString("humidity") + " %"));
		} catch (Exception ex) {}
		
		// Wind speed
		try {
			detailsContainer.addView(createDetailRow(R.string.weather_details_windspeed, this.weatherData.getJSONObject("weather").getJSONObject("now").getString("wind_s") + " m/s"));
		} catch (Exception ex) {}
		
		return detailsContainer;
	}
	
	/**
	 * Displays fresh content on the current context
	 * 
	 * Uses data stored in the class
	 */
	public final void display() {
		EasyTracker.getTracker().sendEvent("InnerActivity","Displayed","Now",0L);
		
		SharedPreferences prefs = this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
		// Defaults to Celsius when the preference was never set.
		inCelsius = prefs.getBoolean("in_celsius", true);
		
		Log.d(this.context.getPackageName(), "Location data is: "+prefs.getLong("longitude", 900000000)+":"+prefs.getLong("latitude", 90000000));
		
		// If no location is stored
		if(prefs.getLong("longitude", 90000000) == 90000000 && prefs.getLong("latitude", 90000000) == 90000000) {
			Geocoder geocoder = new Geocoder(this.context);
			try {
				// A result of 0 for both coordinates is taken to mean the system has no known
				// position.
				double[] lastKnown = geocoder.getLastKnownCoordinates();
				
				// and we cannot get it from the system either, ask user to select it
				if(lastKnown[0] == 0 && lastKnown[1] == 0) {
					// The location picker takes over the container instead of the weather views,
					// and display() returns without drawing weather.
					LocationPicker locationPicker = new LocationPicker(this.context, this.container, this.weatherData, this.colors, this.typeface);
					locationPicker.populate();
					EasyTracker.getTracker().sendEvent("InnerActivity","SwitchNowToManualGPSConfig","ManualGPS",0L);
					return;
				}
				
				this.container.addView(this.createCurrentView());
				this.container.addView(this.createDetailsView());
				// If the geocoder throws, control falls through to the drawing below, so weather
				// is still shown.
				return;
			} catch (Exception ex) {}
		}
		
		this.container.addView(this.createCurrentView());
		this.container.addView(this.createDetailsView());
	}
}
