/*
 * Shows the offline screen and sets its label to the Arial font bundled in the app's assets,
 * loaded anew each time the activity is created.
 */
package org.bravibex;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class noNetworkActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.offlineact);
	    TextView lbl = (TextView) findViewById(R.id.custom_font_ofln);
	    Typeface typeFace=Typeface.createFromAsset(getAssets(),"arial.ttf");
	    lbl.setTypeface(typeFace);
	}
}
