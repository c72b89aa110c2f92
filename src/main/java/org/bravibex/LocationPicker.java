/*
 * Builds the manual-location screen in a given container: a padded panel with a heading and
 * description, then a search panel holding a heading, a results list, a bordered text field and a
 * full-width search button. The button's click is handled by LocationSearchListener, which fills
 * the results list. That listener and the LocationSelectListener it creates read this object's
 * context and colors fields, so these must stay set for the life of the screen. The constructor
 * clears the container; populate() adds everything.
 */
package org.bravibex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONObject;

public final class LocationPicker
{
    /**
     * Public so that both listeners can reach it for resources, preferences, services and the
     * activity restart.
     */
    public Context context;
    private LinearLayout container;
    private Typeface typeface;
    /**
     * Package-private for the same reason: the result buttons built by LocationSearchListener
     * reuse index 0 as fill and index 1 as label colour.
     */
    int[] colors;
    /**
     * Same density conversion as elsewhere: dp * densityDpi / 160, rounded; for example, 10 dp at
     * 320 dpi gives 20 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi/(float)DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Clearing happens at construction, so populate() should be called only once per instance or
     * the panels will be appended twice.
     */
    LocationPicker(Context context, LinearLayout container, JSONObject weatherJson, int[] colors, Typeface typeface) {
        this.container = container;
        this.context = context;
        this.colors = colors;
        this.typeface = typeface;
        this.container.removeAllViews();
        this.container.refreshDrawableState();
    }

    /**
     * Adds two panels in order: the explanatory panel, then the search panel. The listener is
     * attached during construction of the second one.
     */
    public final void populate() {
        EasyTracker.getTracker().sendEvent("InnerActivity", "Displayed", "ManualGPS", 0L);

        LinearLayout mainLL = new LinearLayout(context);
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 10 dp padding on all sides is repeated on the search panel and results list so the
        // edges line up.
        mainLL.setPadding(this.dpToPx(10), this.dpToPx(10), this.dpToPx(10), this.dpToPx(10));

        // Title
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lparam);
        tv.setTextColor(this.colors[0]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
        // Left gravity here, unlike the centred search field and button text.
        tv.setGravity(Gravity.LEFT);
        tv.setTypeface(this.typeface);
        tv.setPadding(0, dpToPx(15), 0, 0);
        tv.setText(this.context.getResources().getString(R.string.config_set_manual_gps));
        mainLL.addView(tv);

        // Description
        TextView gpsDescription = new TextView(context);
        lparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        gpsDescription.setLayoutParams(lparam);
        gpsDescription.setTextColor(this.colors[0]);
        gpsDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
        gpsDescription.setGravity(Gravity.LEFT);
        gpsDescription.setTypeface(this.typeface);
        gpsDescription.setPadding(0, dpToPx(15), 0, 0);
        gpsDescription.setText(this.context.getResources().getString(R.string.config_desc_set_manual_gps));
        mainLL.addView(gpsDescription);


        // Added before the search panel is built, fixing the on-screen order: explanation first,
        // search controls below.
        container.addView(mainLL);

        final LinearLayout searchBoxPanel = new LinearLayout(context);
        searchBoxPanel.setOrientation(LinearLayout.VERTICAL);
        searchBoxPanel.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        searchBoxPanel.setPadding(this.dpToPx(10), this.dpToPx(10), this.dpToPx(10), this.dpToPx(10));

        // Search box title
        tv = new TextView(context);
        lparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lparam);
        tv.setTextColor(this.colors[0]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
        tv.setGravity(Gravity.LEFT);
        tv.setTypeface(this.typeface);
        tv.setPadding(0, dpToPx(15), 0, 0);
        tv.setText(this.context.getResources().getString(R.string.config_title_searchbox));

        searchBoxPanel.addView(tv);

        // Added to the panel before the text field, so search results appear between the search
        // heading and the field, not under the button.
        final LinearLayout resultLL = new LinearLayout(context);
        resultLL.setOrientation(LinearLayout.VERTICAL);
        resultLL.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        resultLL.setPadding(this.dpToPx(10), this.dpToPx(10), this.dpToPx(10), this.dpToPx(10));
        // This layout instance is also handed to the listener; rebuilding or replacing it would
        // leave the listener writing into a detached view.
        searchBoxPanel.addView(resultLL);

        final EditText searchBox = new EditText(context);
        lparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        searchBox.setLayoutParams(lparam);
        searchBox.setTextColor(this.colors[0]);
        // The field is filled with colors[1] while its wrapper below uses colors[0] with 1 dp
        // padding, which draws a 1 dp border around the field.
        searchBox.setBackgroundColor(colors[1]);
        searchBox.setPadding(0, dpToPx(5), 0, dpToPx(5));
        searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
        searchBox.setGravity(Gravity.CENTER_HORIZONTAL);
        searchBox.setTypeface(this.typeface);
        // A single line keeps the query as one string for the location lookup.
        searchBox.setSingleLine(true);
        LinearLayout fieldLL = new LinearLayout(context);
        lparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        fieldLL.setLayoutParams(lparam);
        fieldLL.setBackgroundColor(this.colors[0]);
        fieldLL.setPadding(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));
        fieldLL.addView(searchBox);
        searchBoxPanel.addView(fieldLL);

        // Search button
        LinearLayout searchBtnLayout = new LinearLayout(context);
        searchBtnLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        searchBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchBtnLayout.setBackgroundColor(colors[0]);

        // The whole button row is clickable, not just its label. Every click replaces the result
        // set in resultLL with the new search's buttons.
        searchBtnLayout.setOnClickListener(new LocationSearchListener(this, searchBox, resultLL));

        tv = new TextView(context);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tv.setTextColor(colors[1]);
        tv.setBackgroundColor(colors[0]);
        tv.setPadding(0, dpToPx(5), 0, dpToPx(5));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(this.typeface);
        tv.setText(this.context.getResources().getString(R.string.config_title_searchbox_search));
        searchBtnLayout.addView(tv);
        searchBoxPanel.addView(searchBtnLayout);

        container.addView(searchBoxPanel);

        // The instance is created with the instruction text as the last step of populate(); no
        // reference is kept.
        new SpeechPlayer(context, "You can now override location with new one. Type new location in search box and press search button.");
    }
}
