/*
 * Builds one day's hourly weather screen inside a given LinearLayout from a JSON forecast. The
 * constructor stores the inputs and empties the container, then populate() reads the
 * Celsius/Fahrenheit preference and adds a title row showing the date. It then adds one block per
 * entry of weather.hourly whose "date" equals that date. Each block comes from createHourRow,
 * which stacks the time, an icon and label/value rows built by createDetailRow. Every widget is
 * coloured from colors[0] and colors[1] and sized through dpToPx.
 */
package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HourlyForecastView
{
    /**
     * Starts as true, but populate() overwrites it from the "in_celsius" preference before any
     * hour block is built, so createHourRow always sees the saved setting.
     */
    private boolean useCelsius = true;
    private LinearLayout container;
    private Context context;
    private JSONObject weatherJson;
    /**
     * Needs at least two entries. Index 0 and index 1 are used as a swapped foreground/background
     * pair, so labels and values appear in inverted colours.
     */
    private int[] colors;
    private Typeface typeface;
    /**
     * Used twice: as the text of the title row and as the exact string that each hourly entry's
     * "date" must equal to be shown.
     */
    private String date;

    /**
     * Scales by densityDpi relative to the 160 dpi baseline and rounds; for example, 17 dp on a
     * 240 dpi screen gives 17 * 1.5 = 25.5, which rounds to 26 px.
     */
    private int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi/(float)DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The container is cleared here rather than in populate(), so any views added between
     * construction and populate() are kept and the title goes after them.
     */
    HourlyForecastView(final Context context, final LinearLayout container, final JSONObject weatherJson, final int[] colors, final Typeface typeface, final String date)
    {
        this.container = container;
        this.context = context;
        this.weatherJson = weatherJson;
        this.colors = colors;
        this.typeface = typeface;

        this.container.removeAllViews();
        this.container.refreshDrawableState();
        this.date = date;
    }

    /**
     * The input is a Celsius string such as "20°C"; both the degree sign and "C" are stripped
     * before parsing.
     */
    private static String toFahrenheit(final String celsius)
    {
        // Stays empty when parsing fails, so the caller gets "" rather than an exception and still
        // shows the row with a blank value.
        String result = "";
        try {
            // Multiplies by 18, rounds, divides by 10 and adds 32, which is F = C * 1.8 + 32 to
            // one decimal. For example, "20°C" gives 360, then 36.0, then 68.0, so the result is
            // "68.0°".
            result = (32 + Math.round((Double.parseDouble(celsius.replaceAll("°","").replaceAll("C",""))*18))/10.0) + "°";
        } catch (Exception e) {
            Log.d("org.bbxm.weatherlib:tools", e.toString());
        }
        return result;
    }

    /**
     * labelStr is a string resource id that is looked up on each call. The row is a horizontal
     * pair: a fixed-width label cell in inverted colours, then a value cell filling the remaining
     * width.
     */
    private LinearLayout createDetailRow(final int labelStr, final String value) {
        final LinearLayout parentLL = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1 dp margin on every side leaves thin gaps between stacked rows, so the parent's
        // background shows as separator lines.
        param.setMargins(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));
        parentLL.setLayoutParams(param);
        parentLL.setOrientation(LinearLayout.HORIZONTAL);
        parentLL.setBackgroundColor(colors[0]);
        parentLL.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));

        // Left part: label
        final LinearLayout labelLL = new LinearLayout(context);
        // The fixed 150 dp label width keeps the value column aligned across all rows of a block.
        param = new LinearLayout.LayoutParams(dpToPx(150), LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLL.setLayoutParams(param);
        labelLL.setOrientation(LinearLayout.HORIZONTAL);
        labelLL.setBackgroundColor(colors[1]);

        // Label
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lparam);
        tv.setTextColor(colors[0]);
        tv.setBackgroundColor(colors[1]);
        tv.setPadding(0, dpToPx(5), 0, dpToPx(5));
        // COMPLEX_UNIT_PX takes the number as pixels, so the dp value is converted first to keep
        // text size density-independent.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(typeface);
        tv.setText(context.getResources().getString(labelStr));
        labelLL.addView(tv);
        parentLL.addView(labelLL);

        // MATCH_PARENT here fills what the 150 dp label leaves in the horizontal parent.
        LinearLayout valueLL = new LinearLayout(context);
        param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        valueLL.setLayoutParams(param);
        valueLL.setOrientation(LinearLayout.HORIZONTAL);
        valueLL.setBackgroundColor(colors[0]);

        // Value
        tv = new TextView(context);
        RelativeLayout.LayoutParams lparam2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lparam2);
        tv.setTextColor(colors[1]);
        tv.setBackgroundColor(colors[0]);
        tv.setPadding(0, dpToPx(5), 0, dpToPx(5));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(typeface);
        tv.setText(value);
        valueLL.addView(tv);
        parentLL.addView(valueLL);

        return parentLL;
    }

    /**
     * Builds one vertical block per hour. Each part sits in its own try, so a missing or malformed
     * key drops only that part and the rest of the block is still returned.
     */
    private LinearLayout createHourRow(final JSONObject hourData)
    {
        final LinearLayout parentLL = new LinearLayout(context);
        parentLL.setOrientation(LinearLayout.VERTICAL);
        parentLL.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Time
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lparam);
        tv.setTextColor(colors[0]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(typeface);
        tv.setPadding(0, dpToPx(15), 0, 0);

        // If "time" is absent the TextView is still added with no text, keeping the 15 dp top
        // spacing between blocks.
        try {
            tv.setText(hourData.getString("time"));
        } catch (Exception e) {
            // Do nothing
        }

        parentLL.addView(tv);

        // Icon, big one
        try {
            final ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgView.setAdjustViewBounds(true);
            // A missing "icon" key throws here, before addView, so the block then has no image at
            // all.
            final String pngname = hourData.getString("icon");
            // Any code not matched below keeps this default drawable rather than leaving the view
            // empty.
            int pngres = R.drawable.iconver01d;
            if (pngname.equals("01d")) {
                pngres = R.drawable.iconver01d;
            } else if (pngname.equals("01n")) {
                pngres = R.drawable.iconver01n;
            } else if (pngname.equals("02d")) {
                pngres = R.drawable.iconver02d;
            } else if (pngname.equals("02n")) {
                pngres = R.drawable.iconver02n;
            } else if (pngname.equals("03d")) {
                pngres = R.drawable.iconver03d;
            } else if (pngname.equals("03n")) {
                pngres = R.drawable.iconver03n;
            } else if (pngname.equals("04d")) {
                pngres = R.drawable.iconver04d;
            } else   if (pngname.equals("04n")) {
                pngres = R.drawable.iconver04n;
            } else if (pngname.equals("09d")) {
                pngres = R.drawable.iconver09d;
            } else if (pngname.equals("09n")) {
                pngres = R.drawable.iconver09n;
            } else if (pngname.equals("10d")) {
                pngres = R.drawable.iconver10d;
            } else if (pngname.equals("10n")) {
                pngres = R.drawable.iconver10n;
            } else if (pngname.equals("11d")) {
                pngres = R.drawable.iconver11d;
            } else if (pngname.equals("11n")) {
                pngres = R.drawable.iconver11n;
            } else if (pngname.equals("13d")) {
                pngres = R.drawable.iconver13d;
            } else if (pngname.equals("13n")) {
                pngres = R.drawable.iconver13n;
            } else if (pngname.equals("50d")) {
                pngres = R.drawable.iconver50d;
            } else if (pngname.equals("50n")) {
                pngres = R.drawable.iconver50n;
            }
            imgView.setImageResource(pngres);
            parentLL.addView(imgView);
        } catch (Exception e) {
            // Do nothing
        }

        // Celsius values are shown as the raw JSON string plus a degree sign; the other branch
        // converts through toFahrenheit.
        if (useCelsius) {
            try {
                parentLL.addView(createDetailRow(R.string.weather_details_temp, hourData.getString("temp") + "°"));
            } catch (Exception e) {
                // Do nothing
            }
            try {
                parentLL.addView(createDetailRow(R.string.weather_details_temp_min, hourData.getString("temp_min") + "°"));
            } catch (Exception e) {
                // Do nothing
            }
            try {
                parentLL.addView(createDetailRow(R.string.weather_details_temp_max, hourData.getString("temp_max") + "°"));
            } catch (Exception e) {
                // Do nothing
            }
        } else {
            try {
                // toFahrenheit catches its own parse errors and returns "", so an unparseable
                // temperature still yields a row, just with an empty value.
                parentLL.addView(createDetailRow(R.string.weather_details_temp, toFahrenheit(hourData.getString("temp"))));
            } catch (Exception e) {
                // Do nothing
            }
            try {
                parentLL.addView(createDetailRow(R.string.weather_details_temp_min, toFahrenheit(hourData.getString("temp_min"))));
            } catch (Exception e) {
                // Do nothing
            }
            try {
                parentLL.addView(createDetailRow(R.string.weather_details_temp_max, toFahrenheit(hourData.getString("temp_max"))));
            } catch (Exception e) {
                // Do nothing
            }
        }
        try {
            // Units are appended to the raw JSON text as is, with no number formatting.
            parentLL.addView(createDetailRow(R.string.weather_details_pressure, hourData.getString("pressure") + " hPa"));
        } catch (Exception e) {
            // Do nothing
        }
        try {
            parentLL.addView(createDetailRow(R.string.weather_details_humidity, hourData.getString("humidity") + " %"));
        } catch (Exception e) {
            // Do nothing
        }
        try {
            parentLL.addView(createDetailRow(R.string.weather_details_windspeed, hourData.getString("wind_s") + " m/s"));
        } catch (Exception e) {
            // Do nothing
        }

        return parentLL;
    }

    /**
     * Must run after the constructor and is the only caller of createHourRow, which is why the
     * preference is read first.
     */
    public final void populate()
    {
        SharedPreferences settings = this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
        // Read on every call, so a changed setting takes effect the next time populate() runs.
        useCelsius = settings.getBoolean("in_celsius", true);

        EasyTracker.getTracker().sendEvent("InnerActivity", "Displayed", "Hourly", 0L);

        try {
            // If "weather" or "hourly" is missing, control jumps to the empty catch before
            // anything is added, leaving the container empty.
            JSONObject weather = this.weatherJson.getJSONObject("weather");
            JSONArray hourlyArray = weather.getJSONArray("hourly");

            Log.d(this.context.getApplicationContext().getPackageName(), "Requesting weather for " + this.date);

            // Title
            LinearLayout parentLL = new LinearLayout(context);
            parentLL.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            parentLL.setOrientation(LinearLayout.HORIZONTAL);
            parentLL.setBackgroundColor(colors[0]);

            TextView tv = new TextView(context);
            RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lparam);
            tv.setTextColor(colors[1]);
            tv.setBackgroundColor(colors[0]);
            tv.setPadding(0, dpToPx(5), 0, dpToPx(5));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTypeface(this.typeface);
            tv.setText(this.date);

            parentLL.addView(tv);
            // The title is added before the loop, so if a later entry throws (for example one
            // without "date"), the title and earlier hour blocks stay on screen and later ones are
            // skipped.
            container.addView(parentLL);

            // Scans the whole array and keeps only entries for the selected day, in array order.
            // If none match, only the title row is shown.
            for(int i = 0; i < hourlyArray.length(); i++) {
                String currentDate = hourlyArray.getJSONObject(i).getString("date");
                if (currentDate.equals(this.date)) {

                    container.addView(createHourRow(hourlyArray.getJSONObject(i)));
                }
            }

        } catch (Exception e) {
        }
    }
}
