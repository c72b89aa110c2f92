package org.bravibex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONObject;

/**
 * Support panel showing support information
 * 
 */
public final class SupportPanel {

	/**
	 * Converts DPs to PXs
	 * 
	 * @param dp DP value to convert
	 * @return PX value in integers
	 */
	private int dpToPx(int dp) {
		// Scales by densityDpi/160; for example 30dp at 320dpi gives 60px.
		return Math.round((this.context.getResources().getDisplayMetrics().densityDpi/(float)DisplayMetrics.DENSITY_DEFAULT)*dp);
	}
	private LinearLayout container;
	/**
	 * Context where the display should happen
	 */
	public Context context;
	/**
	 * Colors to use while displaying 
	 */
	private int[] colors;
	
	/**
	 * Typeface used for the texts
	 */
	private Typeface typeface;
	
	/**
	 * Creates a new panel instance with provided context information
	 * 
	 * @param activityContext Context to display the data on
	 * @param containerLayout Layout to add content to
	 * @param weatherInfo Loaded weather information in JSONObject format (not used)
	 * @param colorRef Array of colors for primary and secondary colors
	 * @param typefaceRef Typeface used for the texts
	 */
	SupportPanel(Context activityContext, LinearLayout containerLayout, JSONObject weatherInfo, int[] colorRef, Typeface typefaceRef) {
		this.container = containerLayout;
		this.context = activityContext;
		this.colors = colorRef;
		this.typeface = typefaceRef;
		
		// Constructing the panel clears the container, so it must be built only when the support
		// view is to replace current content.
		this.container.removeAllViews();
		this.container.refreshDrawableState();
	}
	
	/**
	 * Displays the content on the current context
	 * 
	 * Uses data stored in the class
	 */
	public final void display() {
		EasyTracker.getTracker().sendEvent("InnerActivity","Displayed","Support",0L);
		
		LinearLayout panelLayout = new LinearLayout(this.context);
		panelLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		panelLayout.setOrientation(LinearLayout.VERTICAL);

		ImageView appIcon = new ImageView(this.context);
		// Icon is 60% of the container width; if the container has not been laid out yet its width
		// is 0, giving a 0-sized icon.
		Long iconSize = Math.round(((double)this.container.getWidth()*0.6));
		appIcon.setLayoutParams(new RelativeLayout.LayoutParams(iconSize.intValue(), iconSize.intValue()));
		appIcon.setImageResource(R.drawable.app_icon);
		
		panelLayout.setGravity(Gravity.CENTER);
		panelLayout.setPadding(0, dpToPx(30), 0, 0);
		
		panelLayout.addView(appIcon);

		TextView appTitle = new TextView(this.context);
		appTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		appTitle.setTextColor(this.colors[0]);
		appTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(17));
		appTitle.setGravity(Gravity.CENTER);
		appTitle.setTypeface(typeface);
		appTitle.setPadding(0,0,0,0);
		appTitle.setText(this.context.getResources().getString(R.string.app_name));
		panelLayout.addView(appTitle);
		// The version line is optional: a failed package lookup drops it and the rest of the panel
		// still shows.
		try {
			TextView appVersion = new TextView(this.context);
			appVersion.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			appVersion.setTextColor(this.colors[0]);
			appVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
			appVersion.setGravity(Gravity.CENTER);
			appVersion.setTypeface(typeface);
			appVersion.setPadding(0,0,0,0);
			appVersion.setText("Version: "+this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName);
			panelLayout.addView(appVersion);
		} catch(Exception ex) {}
		
		TextView supportInfo = new TextView(this.context);
		supportInfo.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		supportInfo.setTextColor(this.colors[0]);
		supportInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
		supportInfo.setGravity(Gravity.CENTER);
		supportInfo.setTypeface(typeface);
		supportInfo.setPadding(0,dpToPx(15),0,dpToPx(15));
		supportInfo.setText(this.context.getResources().getString(R.string.support_info_desc));
		panelLayout.addView(supportInfo);
		
		FlatButton emailRequestButton = new FlatButton(this.context);
		emailRequestButton.setFillColor(this.colors[0]);
		emailRequestButton.setLabelTextColor(this.colors[1]);
		emailRequestButton.setLabelText(this.context.getResources().getString(R.string.support_info));
		emailRequestButton.setIconResource(R.drawable.button_next);
		final String packageName = this.context.getPackageName();
		emailRequestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
					// Subject carries the package name and app name, for example "[pkg (Name)]
					// Need support".
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "["+packageName+" ("+context.getResources().getString(R.string.app_name)+")] Need support");
					
					// A missing resource or no app to send the mail leaves the panel as it is.
					context.startActivity(emailIntent); 
					EasyTracker.getTracker().sendEvent("InnerActivity","Support","EmailRequest",0L);
				} catch(Resources.NotFoundException | ActivityNotFoundException ex) {}
			}
		});
		
		panelLayout.addView(emailRequestButton);
		
		this.container.addView(panelLayout);
	}
}
