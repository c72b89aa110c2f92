/*
 * Handles a search-button click: it hides the keyboard, announces and logs the query, asks the
 * same-package Geocoder for matches, then rebuilds the results list. Each match gets a FlatButton
 * wired to a LocationSelectListener that carries the match's feature name and coordinates.
 */
package org.bravibex;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.util.List;

/**
 * Geocodes the typed text and fills the results list with one selection button per match, up to
 * 20, in place of an earlier search's buttons.
 */
final class LocationSearchListener implements View.OnClickListener
{
    /**
     * Supplies the shared context and the two colours used for every result button.
     */
    private LocationPicker owner;
    private final EditText searchBox;
    private final LinearLayout resultsLayout;

    LocationSearchListener(final LocationPicker parent, final EditText searchBox, final LinearLayout resultsLayout)
    {
        this.owner = parent;
        this.searchBox = searchBox;
        this.resultsLayout = resultsLayout;
    }

    @Override
    public final void onClick(final View v)
    {
        try {
            InputMethodManager imm = (InputMethodManager)this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before the lookup so the results list is not covered.
            imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            String searchLocation = this.searchBox.getText().toString();

            new SpeechPlayer(this.owner.context, "I'm searching location " + searchLocation);

            EasyTracker.getTracker().sendEvent("InnerActivity", "ManualGPS_Type", searchLocation, 0L);
            Log.d(owner.context.getApplicationContext().getPackageName(), searchLocation);
            Geocoder coder = new Geocoder(this.owner.context);
            // The limit caps the list at 20 buttons whatever the query.
            List<Address> locations = coder.getFromLocationName(searchLocation, 20);

            new SpeechPlayer(this.owner.context, "I've found " + locations.size() + " locations");
            // Clearing happens only after the lookup returns, so an IOException leaves the
            // previous search's buttons in place. Zero matches empties the list after announcing
            // the count.
            this.resultsLayout.removeAllViews();
            for (int i = 0; i < locations.size(); i++) {
                Address addr = locations.get(i);
                String locName = addr.getFeatureName();
                // Autoboxed to Double to match the LocationSelectListener constructor.
                Double latitude = addr.getLatitude();
                Double longitude = addr.getLongitude();

                FlatButton button = new FlatButton(this.owner.context);
                button.setFillColor(this.owner.colors[0]);
                button.setLabelTextColor(this.owner.colors[1]);
                button.setLabelText(locName);
                button.setIconResource(R.drawable.button_loc);

                // New intents are created for each result, so every button holds its own
                // instances.
                final Intent serviceIntent = new Intent(this.owner.context.getApplicationContext(), FetchActualWeather.class);
                final Intent forecastScreenIntent = new Intent(this.owner.context, MainActivity.class);
                final Intent statusCheckIntent = new Intent(this.owner.context, StatusCheck.class);
                button.setOnClickListener(new LocationSelectListener(this.owner, locName, latitude, longitude, serviceIntent, statusCheckIntent));

                this.resultsLayout.addView(button);
            }
        } catch (IOException e) {
            // don't care
        }
    }
}
