/*
 * Shows the reboot-request screen, records one RebootRequest analytics event per creation and sets
 * its label to the Arial font bundled in the app's assets.
 */
package org.bravibex;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class RebootActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The tracker gets this activity as its context before the event below is sent.
    	EasyTracker.getInstance().setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pleasereboot);
		EasyTracker.getTracker().sendEvent("RebootRequest", "Requested", "now", 0L);
		TextView label = (TextView) findViewById(R.id.custom_font_rbt);
		Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
		label.setTypeface(font);
    }
}
