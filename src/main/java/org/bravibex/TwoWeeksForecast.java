/*
 * Fills a caller-supplied container with one block per day of a two-week forecast, read from a
 * JSON object holding weather.daily and weather.hourly arrays. The constructor only stores its
 * inputs and empties the container; showForecast must then be called to read the Celsius
 * preference and add the day blocks. Each block is a date heading, a weather icon and two-cell
 * label/value rows built by createRow. Days that also appear in the hourly array get an extra
 * button that creates a SpeechPlayer for the date, sends an analytics event and passes the same
 * container to HourlyForecastView. Each value of a day is read in its own try, so a missing value
 * drops only its own row.
 */
package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Widget describing 2 week forecast
 */
public final class TwoWeeksForecast {

    public LinearLayout container;
    public Context context;
    public JSONObject weather;
    public Typeface typeface;
    /**
     * Needs at least two entries. colors[0] is used for headings, row backgrounds and value cells,
     * and colors[1] for label cells and value text, so each row shows the pair inverted between
     * its two cells.
     */
    int[] colors;
    /**
     * Defaults to Celsius and is overwritten from the in_celsius preference at the start of each
     * showForecast, before any day builder reads it.
     */
    private boolean inCelsius = true;

    TwoWeeksForecast(Context context, LinearLayout container, JSONObject weather, int[] colors, Typeface typeface) {
        this.container = container;
        this.context = context;
        this.weather = weather;
        this.colors = colors;
        this.typeface = typeface;

        // Clearing here removes views left by an earlier forecast as soon as the object is
        // created, before showForecast runs.
        this.container.removeAllViews();
        this.container.refreshDrawableState();
    }

    private int dpToPx(int value) {
        // Uses a densityDpi / 160 scale and rounds; at densityDpi 240, dpToPx(150) = 225 px.
        return Math.round(value * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    private static String toFahrenheit(String temperature) {
        String result = "";
        try {
            // Strips every degree sign and letter C, so inputs like 20, 20° or 20°C parse the same
            // way; any other text makes valueOf throw.
            String number = temperature.replaceAll("°", "").replaceAll("C", "");
            // Worked example: 21.5 gives round(387.0) = 387, then 38.7, then 32 + 38.7 = 70.7,
            // returned as 70.7°.
            Double celsius = Double.valueOf(number);
            // Fahrenheit rounded to one decimal place
            result = String.valueOf(32.0 + Math.round(celsius * 18.0) / 10.0);
            result = result.concat("°");
        } catch (Exception e) {
            // On a parse failure the result stays empty, so the caller still adds a row, but with
            // a blank value.
            Log.d("org.exampleco.weatherlib:tools", e.toString());
        }
        return result;
    }

    /**
     * Builds one label/value line: a fixed 150 dp left cell with the text of the string resource
     * label, and a right cell filling the rest with data. The two cells use colors[0] and
     * colors[1] in opposite roles.
     */
    private LinearLayout createRow(int label, String data) {
        LinearLayout row = new LinearLayout(this.context);
        LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowparams.setMargins(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));
        row.setLayoutParams(rowparams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(this.colors[0]);
        row.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));

        LinearLayout textlayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(dpToPx(150), ViewGroup.LayoutParams.WRAP_CONTENT);
        textlayout.setLayoutParams(textparams);
        textlayout.setOrientation(LinearLayout.HORIZONTAL);
        textlayout.setBackgroundColor(this.colors[1]);

        TextView description = new TextView(this.context);
        RelativeLayout.LayoutParams labelparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        description.setLayoutParams(labelparams);
        description.setTextColor(this.colors[0]);
        description.setBackgroundColor(this.colors[1]);
        description.setPadding(0, dpToPx(5), 0, dpToPx(5));
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setTypeface(this.typeface);
        description.setText(this.context.getResources().getString(label));
        textlayout.addView(description);

        LinearLayout rightlayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams rightparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightlayout.setLayoutParams(rightparams);
        rightlayout.setOrientation(LinearLayout.HORIZONTAL);
        rightlayout.setBackgroundColor(this.colors[0]);

        TextView result = new TextView(this.context);
        RelativeLayout.LayoutParams resparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        result.setLayoutParams(resparams);
        result.setTextColor(this.colors[1]);
        result.setBackgroundColor(this.colors[0]);
        result.setPadding(0, dpToPx(5), 0, dpToPx(5));
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
        result.setGravity(Gravity.CENTER_HORIZONTAL);
        result.setTypeface(this.typeface);
        result.setText(data);
        rightlayout.addView(result);

        row.addView(textlayout);
        row.addView(rightlayout);
        return row;
    }

    /**
     * Maps an icon code to its drawable by exact string match; any code not listed falls back to
     * iconver01d.
     */
    private static int getIconResource(String iconindex)
    {
        int iconid = R.drawable.iconver01d;
        if (iconindex.equals("01d"))
        {
            iconid = R.drawable.iconver01d;
        }
        else if (iconindex.equals("01n"))
        {
            iconid = R.drawable.iconver01n;
        }
        else if (iconindex.equals("02d"))
        {
            iconid = R.drawable.iconver02d;
        }
        else if (iconindex.equals("02n"))
        {
            iconid = R.drawable.iconver02n;
        }
        else if (iconindex.equals("03d"))
        {
            iconid = R.drawable.iconver03d;
        }
        else if (iconindex.equals("03n"))
        {
            iconid = R.drawable.iconver03n;
        }
        else if (iconindex.equals("04d"))
        {
            iconid = R.drawable.iconver04d;
        }
        else if (iconindex.equals("04n"))
        {
            iconid = R.drawable.iconver04n;
        }
        else if (iconindex.equals("09d"))
        {
            iconid = R.drawable.iconver09d;
        }
        else if (iconindex.equals("09n"))
        {
            iconid = R.drawable.iconver09n;
        }
        else if (iconindex.equals("10d"))
        {
            iconid = R.drawable.iconver10d;
        }
        else if (iconindex.equals("10n"))
        {
            iconid = R.drawable.iconver10n;
        }
        else if (iconindex.equals("11d"))
        {
            iconid = R.drawable.iconver11d;
        }
        else if (iconindex.equals("11n"))
        {
            iconid = R.drawable.iconver11n;
        }
        else if (iconindex.equals("13d"))
        {
            iconid = R.drawable.iconver13d;
        }
        else if (iconindex.equals("13n"))
        {
            iconid = R.drawable.iconver13n;
        }
        else if (iconindex.equals("50d"))
        {
            iconid = R.drawable.iconver50d;
        }
        else if (iconindex.equals("50n"))
        {
            iconid = R.drawable.iconver50n;
        }

        return iconid;
    }

    /**
     * Builds the block for a day that has no hourly data: heading, icon and detail rows, with no
     * details button. Each lookup sits in its own try because getString throws JSONException for a
     * missing key, so a missing key only drops that row or leaves the heading blank.
     */
    private LinearLayout createDayView(final JSONObject day)
    {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textDay = new TextView(context);
        RelativeLayout.LayoutParams labelparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textDay.setLayoutParams(labelparams);
        textDay.setTextColor(this.colors[0]);
        textDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
        textDay.setGravity(Gravity.CENTER_HORIZONTAL);
        textDay.setTypeface(this.typeface);
        textDay.setPadding(0, dpToPx(15), 0, 0);
        try {
            // Reads the day's date string from key data; if the key is absent, the heading is
            // still added, but empty.
            textDay.setText(day.getString("data"));
        } catch (Exception e) { }
        container.addView(textDay);

        try {
            ImageView icon = new ImageView(context);
            icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            icon.setAdjustViewBounds(true);
            // A missing icon key throws before addView, so the image is left out.
            icon.setImageResource(getIconResource(day.getString("icon")));
            container.addView(icon);
        } catch (Exception e) { }
        // Celsius values are shown as stored with a degree sign appended; Fahrenheit values go
        // through toFahrenheit, which returns an empty string for text it cannot parse.
        if (inCelsius)
        {
            try {
                container.addView(createRow(R.string.weather_details_temp, day.getString("temp_day") + "°"));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_morning, day.getString("temp_mor") + "°"));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_evening, day.getString("temp_eve") + "°"));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_night, day.getString("temp_nig") + "°"));
            } catch (Exception e) { }
        }
        else
        {
            try {
                container.addView(createRow(R.string.weather_details_temp, toFahrenheit(day.getString("temp_day"))));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_morning, toFahrenheit(day.getString("temp_mor"))));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_evening, toFahrenheit(day.getString("temp_eve"))));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_night, toFahrenheit(day.getString("temp_nig"))));
            } catch (Exception e) { }
        }
        try {
            // Units are appended to the raw strings; pressure, humidity and wind are not
            // converted.
            container.addView(createRow(R.string.weather_details_pressure, day.getString("pressure") + " hPa"));
        } catch (Exception e) { }
        try {
            container.addView(createRow(R.string.weather_details_humidity, day.getString("humidity") + " %"));
        } catch (Exception e) { }
        try {
            container.addView(createRow(R.string.weather_details_windspeed, day.getString("wind_s") + " m/s"));
        } catch (Exception e) { }
        return container;
    }

    /**
     * Builds the same block as createDayView plus a FlatButton at the bottom; showForecast uses it
     * only for days whose date also appears in the hourly data.
     */
    private LinearLayout createDayViewWithDetails(final JSONObject day)
    {
        LinearLayout container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textDay = new TextView(this.context);
        RelativeLayout.LayoutParams labelparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textDay.setLayoutParams(labelparams);
        textDay.setTextColor(this.colors[0]);
        textDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
        textDay.setGravity(Gravity.CENTER_HORIZONTAL);
        textDay.setTypeface(this.typeface);
        textDay.setPadding(0, dpToPx(15), 0, 0);
        try {
            textDay.setText(day.getString("data"));
        } catch (Exception e) { }
        container.addView(textDay);

        try {
            ImageView icon = new ImageView(this.context);
            icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            icon.setAdjustViewBounds(true);
            icon.setImageResource(getIconResource(day.getString("icon")));
            container.addView(icon);
        } catch (Exception e) { }
        if (inCelsius)
        {
            try {
                container.addView(createRow(R.string.weather_details_temp, day.getString("temp_day") + "°"));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_morning, day.getString("temp_mor") + "°"));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_evening, day.getString("temp_eve") + "°"));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_night, day.getString("temp_nig") + "°"));
            } catch (Exception e) { }
        }
        else
        {
            try {
                container.addView(createRow(R.string.weather_details_temp, toFahrenheit(day.getString("temp_day"))));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_morning, toFahrenheit(day.getString("temp_mor"))));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_evening, toFahrenheit(day.getString("temp_eve"))));
            } catch (Exception e) { }
            try {
                container.addView(createRow(R.string.weather_details_temp_night, toFahrenheit(day.getString("temp_nig"))));
            } catch (Exception e) { }
        }
        try {
            container.addView(createRow(R.string.weather_details_pressure, day.getString("pressure") + " hPa"));
        } catch (Exception e) { }
        try {
            container.addView(createRow(R.string.weather_details_humidity, day.getString("humidity") + " %"));
        } catch (Exception e) { }
        try {
            container.addView(createRow(R.string.weather_details_windspeed, day.getString("wind_s") + " m/s"));
        } catch (Exception e) { }
        // The button reuses the row colours: fill colors[0] with colors[1] text.
        FlatButton btn = new FlatButton(this.context);
        btn.setFillColor(this.colors[0]);
        btn.setLabelTextColor(this.colors[1]);
        btn.setLabelText(this.context.getResources().getString(R.string.weather_details));
        btn.setIconResource(R.drawable.button_next);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Expects data as year, month and day separated by hyphens. Fewer than three
                    // parts throws ArrayIndexOutOfBoundsException at datedivider[1] or
                    // datedivider[2], before any speech, tracking or hourly view, and the catch
                    // below swallows it, so the click then does nothing.
                    String[] datedivider = day.getString("data").split("-");
                    String dateyear = "";
                    String datemonth = "";
                    if (datedivider[0].length() > 0)
                        dateyear = ", year " + datedivider[0];
                    // A month part outside 01 to 12 leaves datemonth empty, so the spoken sentence
                    // simply omits the month.
                    if (datedivider[1].length() > 0)
                    {
                        if (datedivider[1].equals("01"))
                            datemonth = " January";
                        if (datedivider[1].equals("02"))
                            datemonth = " February";
                        if (datedivider[1].equals("03"))
                            datemonth = " March";
                        if (datedivider[1].equals("04"))
                            datemonth = " April";
                        if (datedivider[1].equals("05"))
                            datemonth = " May";
                        if (datedivider[1].equals("06"))
                            datemonth = " June";
                        if (datedivider[1].equals("07"))
                            datemonth = " July";
                        if (datedivider[1].equals("08"))
                            datemonth = " August";
                        if (datedivider[1].equals("09"))
                            datemonth = " September";
                        if (datedivider[1].equals("10"))
                            datemonth = " October";
                        if (datedivider[1].equals("11"))
                            datemonth = " November";
                        if (datedivider[1].equals("12"))
                            datemonth = " December";
                    }
                    // For a month part of 03 the sentence reads "Displaying weather details for
                    // <day> March, year <year>"; SpeechPlayer speaks it only if speech is enabled
                    // when it is asked for or when its engine is ready.
                    new SpeechPlayer(TwoWeeksForecast.this.context, "Displaying weather details for " + datedivider[2] + datemonth + dateyear);
                    EasyTracker.getTracker().sendEvent("InnerActivity", "2WeeksHourlyRequest", day.getString("data"), 0L);
                    // Passes on the same container, weather object, colours and typeface together
                    // with this day's date. Because of the order, the speech request and the
                    // analytics event happen before the hourly view is built.
                    HourlyForecastView hourly = new HourlyForecastView(TwoWeeksForecast.this.context, TwoWeeksForecast.this.container, TwoWeeksForecast.this.weather, TwoWeeksForecast.this.colors, TwoWeeksForecast.this.typeface, day.getString("data"));
                    hourly.populate();
                } catch (Exception e) { }
            }
        });
        container.addView(btn);

        return container;
    }

    /**
     * Reads the unit preference first, because both day builders branch on inCelsius.
     */
    public final void showForecast() {
        SharedPreferences settings = this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
        this.inCelsius = settings.getBoolean("in_celsius", true);
        // Sends the Displayed event before any parsing, so it is counted even when the forecast
        // data fails to load.
        EasyTracker.getTracker().sendEvent("InnerActivity", "Displayed", "2Weeks", 0L);
        try {
            // A missing weather object or daily or hourly array throws here, and nothing is added
            // to the container.
            JSONArray daily = weather.getJSONObject("weather").getJSONArray("daily");
            JSONArray hourly = weather.getJSONObject("weather").getJSONArray("hourly");
            for (int i = 0; i < daily.length(); i++) {
                // A day without a data key, or an hourly entry without a date key, throws out of
                // the loop. Blocks already added for earlier days stay, later days are skipped,
                // and the stack trace is printed.
                String daydate = daily.getJSONObject(i).getString("data");
                Boolean found = false;
                // Scans the whole hourly array for each day, and any hourly entry whose date
                // equals the day's data marks it found; with 14 days and 120 hourly entries this
                // makes 1,680 comparisons.
                for (int j = 0; j < hourly.length(); j++)
                    if (hourly.getJSONObject(j).getString("date").equals(daydate))
                        found = true;
                if (found)
                    container.addView(createDayViewWithDetails(daily.getJSONObject(i)));
                else
                    container.addView(createDayView(daily.getJSONObject(i)));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
