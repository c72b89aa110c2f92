/*
 * Drives the app's main screen: it loads the cached weather JSON, sets up two ad providers and
 * analytics, and swaps content panels into one shared container as menu items are tapped. onCreate
 * reads the cache, sets the font and the two-colour palette, and shows the current-weather panel
 * first. Each menu handler highlights its own item, resets the other five, speaks a short
 * announcement and builds a new panel. Every panel gets the same activity, container, parsed JSON,
 * palette and typeface, so these fields must be set in onCreate before any handler runs.
 */
package org.bravibex;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Weather data parsed once in onCreate from the cache file and handed to every panel; it stays
	 * null if the read or parse fails.
	 */
	private JSONObject parsedWT;
	/**
	 * Two-entry palette passed to each panel: index 0 is the accent blue that selectItem uses as a
	 * background, and index 1 is white.
	 */
	private int[] colorsForButtons;
	/**
	 * Single container that every panel draws into, looked up in onCreate before the first panel
	 * is shown.
	 */
	private LinearLayout mainContainer;
	private Typeface typeface;
	/**
	 * Interstitial ad object created with the activity as its context; its ad is requested at the
	 * end of onCreate.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	private void setFont(int resId, Typeface font) {
		TextView item = (TextView) findViewById(resId);
		item.setTypeface(font);
	}

	/**
	 * Marks a menu item as active by using the accent blue as its background and white as its text
	 * colour.
	 */
	private void selectItem(int id) {
		TextView item = (TextView) findViewById(id);
		item.setBackgroundColor(Color.argb(0xff, 0x34, 0x98, 0xdb));
		item.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
	}

	/**
	 * Reverses selectItem's colours, so the active item and the inactive items always show
	 * opposite pairs of the same two colours.
	 */
	private void deselectItem(int id) {
		TextView item = (TextView) findViewById(id);
		item.setTextColor(Color.argb(0xff, 0x34, 0x98, 0xdb));
		item.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
	}
	
	/**
	 * Each menu handler works this way: exactly one of the six items is highlighted and the other
	 * five are reset, so the handlers keep one visible selection no matter which was active
	 * before.
	 */
	public void menu_select_now(View view) {
		selectItem(R.id.menu_now);
		deselectItem(R.id.menu_today);
		deselectItem(R.id.menu_twoweeks);
		deselectItem(R.id.menu_config);
		deselectItem(R.id.menu_classicwidgetconfig);
		deselectItem(R.id.menu_support);
		new SpeechPlayer(this,"I'm switching to current weather outside");
		// If building the panel runs out of memory, it is built once more after a collection hint;
		// a second OutOfMemoryError is not caught and propagates.
		try {
		    (new WeatherPanel(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface)).display();
		}
		catch (OutOfMemoryError e) {
		    // System.gc only requests a collection, so the retry can still fail.
		    System.gc();
		    (new WeatherPanel(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface)).display();
		}
	}

	/**
	 * Same pattern as the other handlers, but loads today's weather into the shared container.
	 */
	public void menu_select_today(View view) {
		deselectItem(R.id.menu_now);
		selectItem(R.id.menu_today);
		deselectItem(R.id.menu_twoweeks);
		deselectItem(R.id.menu_config);
		deselectItem(R.id.menu_classicwidgetconfig);
		deselectItem(R.id.menu_support);
		new SpeechPlayer(this,"I'm switching to todays weather");
		try {
		    new TodayWeatherLoader(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface).display();
		}
		catch (OutOfMemoryError e) {
		    System.gc();
		    new TodayWeatherLoader(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface).display();
		}
	}

	/**
	 * Same pattern, showing the two-week forecast through showForecast instead of display.
	 */
	public void menu_select_twoweeks(View view) {
		deselectItem(R.id.menu_now);
		deselectItem(R.id.menu_today);
		selectItem(R.id.menu_twoweeks);
		deselectItem(R.id.menu_config);
		deselectItem(R.id.menu_classicwidgetconfig);
		deselectItem(R.id.menu_support);
		new SpeechPlayer(this,"I'm switching to two weeks weather forecast");
		try {
		    new TwoWeeksForecast(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface).showForecast();
		}
		catch (OutOfMemoryError e) {
		    System.gc();
		    new TwoWeeksForecast(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface).showForecast();
		}
	}

	/**
	 * Same pattern, building the configuration options in the shared container.
	 */
	public void menu_select_config(View view) {
		deselectItem(R.id.menu_now);
		deselectItem(R.id.menu_today);
		deselectItem(R.id.menu_twoweeks);
		selectItem(R.id.menu_config);
		deselectItem(R.id.menu_classicwidgetconfig);
		deselectItem(R.id.menu_support);
		new SpeechPlayer(this,"I'm switching to configuration");
		try {
		    new ConfigBuilder(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface).buildOptions();
		}
		catch (OutOfMemoryError e) {
		    System.gc();
		    new ConfigBuilder(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface).buildOptions();
		}
	}
	
	/**
	 * Same pattern; this item is selected and reset like the others but never gets the custom font
	 * in onCreate.
	 */
	public void menu_select_classicwidgetconfig(View view) {
		deselectItem(R.id.menu_now);
		deselectItem(R.id.menu_today);
		deselectItem(R.id.menu_twoweeks);
		deselectItem(R.id.menu_config);
		selectItem(R.id.menu_classicwidgetconfig);
		deselectItem(R.id.menu_support);
		new SpeechPlayer(this,"I'm switching to classic widget setup");
		try {
		    (new ClassicWidgetConfigurator(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface)).buildFlipSection();
		}
		catch (OutOfMemoryError e) {
		    System.gc();
		    (new ClassicWidgetConfigurator(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface)).buildFlipSection();
		}
	}
	
	/**
	 * Same pattern, showing the support panel.
	 */
	public void menu_select_support(View view) {
		deselectItem(R.id.menu_now);
		deselectItem(R.id.menu_today);
		deselectItem(R.id.menu_twoweeks);
		deselectItem(R.id.menu_config);
		deselectItem(R.id.menu_classicwidgetconfig);
		selectItem(R.id.menu_support);
		new SpeechPlayer(this,"I'm switching to support page");
		try {
		    (new SupportPanel(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface)).display();
		}
		catch (OutOfMemoryError e) {
		    System.gc();
		    (new SupportPanel(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface)).display();
		}
	}

	/**
	 * Reads the stream line by line and adds a newline after each line, the last included; an
	 * empty stream gives an empty string. Closing the reader also closes the stream beneath it.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		
        // The layout has to be inflated before any findViewById call below, or those lookups would
        // return null.
        setContentView(R.layout.main);
		
        EasyTracker.getInstance().setContext(this);

	    // Any existing children are cleared so that only the banner built here sits in the ad
	    // slot.
	    LinearLayout layout = (LinearLayout) findViewById(R.id.ads_idw);
	    layout.removeAllViews();
	    
	    AdView adView;
	    
	    // Smart banner only when the shorter screen side is wider than 350dp
	    DisplayMetrics metrics = getResources ().getDisplayMetrics ();
	    int minimumWidth = Math.min (metrics.widthPixels, metrics.heightPixels);
	    // The 350dp threshold is converted to pixels by dividing densityDpi by 160; at 320 dpi
	    // that is 700 px, so a shorter side of 720 px picks the smart banner and 480 px picks the
	    // standard one.
	    boolean smart = minimumWidth > Math.round ((350 * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT)));
	    if (smart) {
		adView = new AdView (this, AdSize.SMART_BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    } else {
		adView = new AdView (this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    }

        // Only the receive, failure and leave-application events are reported to analytics; the
        // present and dismiss callbacks do nothing.
        adView.setAdListener(new AdListener() {
            public final void onReceiveAd(com.google.ads.Ad ad) {
            	EasyTracker.getTracker().sendEvent("AdMob", "Ad Loader", "Receved AD", 0L);
            }

            public final void onFailedToReceiveAd(com.google.ads.Ad ad, AdRequest.ErrorCode error) {
            	EasyTracker.getTracker().sendEvent("AdMob", "Ad Loader", "Failed to receve AD", 0L);
            }

            public final void onPresentScreen(com.google.ads.Ad ad) {
            }

            public final void onDismissScreen(com.google.ads.Ad ad) {
            	
            }

            public final void onLeaveApplication(com.google.ads.Ad ad) {
            	EasyTracker.getTracker().sendEvent("AdMob", "Ad Loader", "Leave Application", 0L);
            }
        });
        adView.loadAd(new AdRequest());

        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            		     LinearLayout.LayoutParams.WRAP_CONTENT));

        
        adView.setGravity(Gravity.CENTER);
	    
        layout.addView(adView);
		
		// Reads the same cache file that the widgets read; the activity only reads it and does not
		// create it.
		File cacheDir = getCacheDir();
		File weatherFile = new File(cacheDir, "latest_weather.dat");
		try {
			FileInputStream fis = new FileInputStream(weatherFile);
			String wt = convertStreamToString(fis);
			fis.close();
			parsedWT = new JSONObject(wt);
		} catch (Exception e) {
			// finish() only schedules the activity to close, so the rest of onCreate still runs
			// with parsedWT left null.
			finish();
		}

		// The font is created once and shared by the menu items and every panel.
		typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
		setFont(R.id.menu_now, typeface);
		setFont(R.id.menu_today, typeface);
		setFont(R.id.menu_twoweeks, typeface);
		setFont(R.id.menu_config, typeface);
		setFont(R.id.menu_support, typeface);

		colorsForButtons = new int[2];
		colorsForButtons[0] = Color.argb(0xff, 0x34, 0x98, 0xdb);
		colorsForButtons[1] = Color.argb(0xff, 0xff, 0xff, 0xff);

		mainContainer = (LinearLayout) findViewById(R.id.main_container);

		// The first panel shown is current weather, with its menu item highlighted to match.
		selectItem(R.id.menu_now);
		(new WeatherPanel(MainActivity.this, mainContainer, parsedWT, colorsForButtons, typeface)).display();
        
		// The slider is shown straight away, while the interstitial below is only loaded here and
		// its outcome is reported to analytics.
		StartAppAd.showSlider(this);
		
		startAppAd.loadAd(new AdEventListener() {
			
			@Override
			public void onReceiveAd(Ad ad) {
				EasyTracker.getTracker().sendEvent("StartApp", "Ad Loader", "Loaded Ad", 0L);
			}
			
			@Override
			public void onFailedToReceiveAd(Ad ad) {
				EasyTracker.getTracker().sendEvent("StartApp", "Ad Loader", "Not Loaded Ad", 0L);
			}
		});
	}

    @Override
    public void onStop() {
       super.onStop();
       // Pairs with activityStart in onStart so the analytics session lasts while the activity is
       // visible.
       EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
    protected void onStart() {
       super.onStart();
       EasyTracker.getInstance().activityStart(this);
    }

	@Override
	public void onBackPressed() {
		// The announcement is started before the default back handling closes the activity.
		new SpeechPlayer(this,"I'll be in background. Bye!");
		super.onBackPressed();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
