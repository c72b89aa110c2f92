/*
 * Keeps home-screen weather clock widgets current from a started service that a one-minute
 * repeating alarm restarts. Each accepted run of onStartCommand advances a tick counter. On the
 * first tick of each cycle it posts a progress notification and starts a background thread that
 * finds coordinates, fetches JSON from the weather server, caches long responses and redraws the
 * widgets. Every other tick redraws from the cached file, so the flip-clock digits still move each
 * minute. parseWeatherData loads JSON into the shared json field, updateWidgets reads it for the
 * three classic layouts, and the field is cleared afterwards; tick counters, last_run and
 * lastSyncTime carry state between runs.
 */
package org.bravibex;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class FetchActualWeather extends Service {

    /**
     * Obtained once, when the alarm is first scheduled, and kept for the life of this service
     * instance.
     */
    private AlarmManager alarmManager;
    /**
     * Rebuilt on every accepted run from the incoming intent with FLAG_UPDATE_CURRENT, so the
     * alarm restarts the service with the latest extras.
     */
    private PendingIntent alarmIntent;
    private NotificationManager nm;
    private Notification.Builder nb;
    /**
     * Parsed weather response, set by parseWeatherData, read by updateWidgets, and set back to
     * null once all three widget kinds are drawn.
     */
    private JSONObject json;
	/**
	 * Held only in memory, so a recreated service instance schedules the alarm again; the platform
	 * replaces an alarm that uses an equal PendingIntent instead of adding a second one.
	 */
	private boolean alarmStarted=false;
	/**
	 * Restored from last_sync in onCreate, set to the tick time on sync ticks, and written back to
	 * preferences by the sync thread.
	 */
	private long lastSyncTime = 0;
    private int updateFrequency = 45;
    /**
     * Written by the sync thread from the in_celsius preference and read by updateWidgets on both
     * sync and cache-only redraws.
     */
    private boolean useCelsius = true;
    /**
     * Starts at 0, so the first accepted run after creation makes it 1 and syncs at once.
     */
    private int tickCounter = 0;
    /**
     * Counts accepted runs toward the next ad load. It is reset only after it passes 1080.
     */
    private int adTickCounter = 0;
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * The service is only started, never bound: it returns no binder, so binding clients get
     * nothing to talk to.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Converts a Celsius reading such as "21°C" to Fahrenheit with one decimal
    private static String toFahrenheit(String str) {
        try {
            // Strips the degree sign and the C so that only the number is left. Any other text
            // makes Double.valueOf throw, and the catch then returns an empty string.
            str = str.replaceAll("°","");
            str = str.replaceAll("C","");
            // Multiplying by 18 instead of 1.8 gives tenths of a degree, so rounding keeps one
            // decimal. Example: "21°C" becomes 21, times 18 is 378, and 378 / 10 + 32 gives
            // "69.8°"; "-5" gives -90, which yields "23.0°".
            double tenthsAbove32 = Double.valueOf(str) * 18d ;
            return String.valueOf(32d + Math.round(tenthsAbove32) / 10d) +"°";
        } catch (Exception e) {
            Log.d("org.bbxm.weatherlib:tools", e.toString());
            return "";
        }
    }

	@Override
	public void onCreate() {
		super.onCreate();
        Log.d(getApplicationContext().getPackageName(), "Starting weather update service");
        SharedPreferences prefs = getSharedPreferences("prefs.xml", MODE_PRIVATE);
        // Restores the previous sync time so it survives the service being recreated.
        lastSyncTime = prefs.getLong("last_sync", 0);
        Intent notificationIntent = new Intent(this, StatusCheck.class);
        // Tapping the sync notification opens StatusCheck.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nb  = new Notification.Builder(this);
        // The builder is prepared once and reused for every sync. setProgress(0, 0, true) shows an
        // indeterminate bar under notification id 0, which onStartCommand posts and the sync
        // thread cancels.
        nb.setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.asking_current_weather))
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.downloadicon)
                .setProgress(0, 0, true);
    }

    @Override
	public void onStart(Intent intent, int startId) {
        // Gives the analytics tracker a context before any event is sent.
        EasyTracker.getInstance().setContext(getApplication());
        intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        Log.d(getApplicationContext().getPackageName(), "Stopping weather update service");
	}

    /**
     * Counts a network that is still connecting as available. The sync thread calls this both
     * before fetching and again when deciding whether to post the restart notice.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns {latitude, longitude} from the last fix of the first enabled provider, checked in
     * the order GPS, network, passive. Nothing here requests a new fix.
     */
    private double[] getLastKnownCoordinates() {

        double longitude = 0;
        double latitude = 0;

        double[] coordinates = new double[2];

        try {

            LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            // Only the first enabled provider is asked. If that provider has no last fix, the null
            // location throws, and the catch returns zeros instead of trying the next provider.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Location loc = locationManager.getLastKnownLocation(
                        LocationManager.GPS_PROVIDER);
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
                coordinates[0] = latitude;
                coordinates[1] = longitude;
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location loc = locationManager.getLastKnownLocation(
                        LocationManager.NETWORK_PROVIDER);
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
                coordinates[0] = latitude;
                coordinates[1] = longitude;
            } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                Location loc = locationManager.getLastKnownLocation(
                        LocationManager.PASSIVE_PROVIDER);
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
                coordinates[0] = latitude;
                coordinates[1] = longitude;
            } else {
                coordinates[0] = 0;
                coordinates[1] = 0;
            }

        } catch (Exception e) {
            coordinates[0] = 0;
            coordinates[1] = 0;
        }

        return coordinates;
    }

    /**
     * Builds the request URL from the coordinates, the package name with its version and the
     * src_ver resource, then performs a GET. It returns the body, an empty string for any status
     * other than 200, or null when the request throws.
     */
    private String fetchWeatherData(double lat, double lon) {
        String result = null;
        String version = null;

        Log.d(getPackageName(),"Requesting weather for " + lat + ":" + lon);
        // The server's address is a setting, so the app can be pointed at another host.
        String host = getSharedPreferences("prefs.xml", MODE_PRIVATE).getString("weather_server", "https://data.weather-provider.example");

        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            version = pInfo.versionName;
            version = getApplicationContext().getPackageName()+"."+version;
            String src_ver = getResources().getString(R.string.src_ver);
            // The v parameter is the package name, a dot and versionName; tg carries the src_ver
            // string resource, and coordinates are written as Java prints doubles, such as
            // lat=47.5.
            result = host + "/api/weather/weathercaller.php?lat="+lat+"&lon="+lon+"&v="+ version + "&tg=" + src_ver;
        } catch (PackageManager.NameNotFoundException e1) {
            // Sends the version as 0.0.0 when the package cannot be looked up, so the URL keeps
            // the same shape.
            version = "0.0.0";
            String src_ver = getResources().getString(R.string.src_ver);
            result = host + "/api/weather/weathercaller.php?lat="+lat+"&lon="+lon+"&v="+ getApplicationContext().getPackageName()+"." + version + "&tg=" + src_ver;
        }

        StringBuilder builder = new StringBuilder();
        BasicHttpParams httpParams = new BasicHttpParams();
        // The connection attempt may take 15 s and each socket read may wait 20 s, so a stalled
        // server blocks the sync thread for a bounded time.
        int timeoutConnection = 15000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        int timeoutSocket = 20000;
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParams);
        HttpGet httpGet = new HttpGet(result);
        try {
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // Any other status leaves the builder empty, and parseWeatherData then treats the
            // empty result as missing data and reads the cache.
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which JSON parsing tolerates.
                    builder.append(line);
                }
            }
        } catch (ClientProtocolException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns, so connections are released
            // after each fetch.
            client.getConnectionManager().shutdown();
        }
        return builder.toString();
    }

    /**
     * Reads the whole stream as text, putting a newline after each line, and closes the reader.
     * Used for the cached response.
     */
    private static String readStream(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Turns jsonText, or the cached file when jsonText is unusable, into the json field, then
     * redraws every placed widget of the three classic kinds. Any exception is swallowed, so a bad
     * response leaves the widgets as they were.
     */
    private void parseWeatherData(String jsonText) {
        try {
            int[] widgetIds;
            AppWidgetManager widgetManager;
            File cache;

            Log.d(getPackageName()+".SyncThread", "(5A) Running data parser for widget");

            // Too short or missing data: fall back to the last cached response
            if (jsonText == null || jsonText.length()<5) {
                // Same file the sync thread writes after a fetch longer than 1024 characters.
                cache = new File(getCacheDir(), "latest_weather.dat");
                Log.d(getPackageName()+".SyncThread", "(5AA) Requesting weather from cache!");
                try {
                    FileInputStream fis = new FileInputStream(cache);
                    String jsonString = readStream(fis);
                    fis.close();
                    json = new JSONObject(jsonString);
                    if(json != null){
                        Log.d(getPackageName()+".SyncThread", "(5AB) Requesting weather from cache - done!");
                    }
                }catch (Exception e){
                    Log.d(getPackageName()+".SyncThread", "(5EE) No weather update fetched from cache. JSON ERROR!");
                    // With no cache file or unreadable JSON, the widgets are left untouched.
                    return;
                }
            } else {
                // A malformed response throws here. The outer catch then ends the update without
                // falling back to the cache.
                json = new JSONObject(jsonText);
            }

            //////////////////////////////////////////////////////////
            // PROCESS CLASSIC WIDGETS
            //////////////////////////////////////////////////////////
            widgetManager = AppWidgetManager.getInstance(getApplicationContext());

            Log.d(getPackageName(), "Updating Classic widgets...");
            widgetIds =widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                    ReceverClassicWidgetUpdater.class));
            updateWidgets(getSharedPreferences("prefs.xml", MODE_PRIVATE), widgetManager, widgetIds, R.layout.classic_widget_layout);
            Log.d(getPackageName(), "Updating Classic Bar widgets...");
            widgetIds =widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                    ReceverClassicSlotWidgetUpdater.class));
            updateWidgets(getSharedPreferences("prefs.xml", MODE_PRIVATE), widgetManager, widgetIds, R.layout.classic_slot_widget_layout);
            Log.d(getPackageName(), "Updating Classic Big Bar widgets...");
            widgetIds =widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                    ReceverClassicBigSlotWidgetUpdater.class));
            updateWidgets(getSharedPreferences("prefs.xml", MODE_PRIVATE), widgetManager, widgetIds, R.layout.classic_big_slot_widget_layout);
            // Cleared after drawing. The sync thread and the main thread both call this method,
            // and each call sets json and then clears it.
            json = null;
        } catch (Exception exception){

        }
    }

    /**
     * Reads icon, pressure and temperature from json.weather.now and pushes the same views to
     * every id in widgetIds. widgetType is the layout resource id, and it selects both the layout
     * and the set of views filled.
     */
    private void updateWidgets(SharedPreferences prefs, AppWidgetManager widgetManager, int[] widgetIds, int widgetType){
        String temperature = "";
        String pressure = "";

        Log.d(getPackageName(), "Classic Widget Update starts now!");

        // Defaults are icon set 0 and flip style 1; the flip style picks the digit drawables and,
        // for the plain classic layout, the text colour.
        int classic_weather_icons = prefs.getInt("classic_weather_icons", 0);
        int classic_flip = prefs.getInt("classic_flip",1);
        int iconId=0;
        String iconCode="";

        WidgetIcons icons = new WidgetIcons();


        // The icon for code 04d is set before parsing, so a widget still shows an icon when the
        // JSON lacks the fields.
        iconId = icons.getDrawIconId(classic_weather_icons, "04d");

        try {
            // Fields are read in order: icon, then pressure, then temperature. If a key is
            // missing, the catch stops there, so values read before it are kept and the rest stay
            // empty strings.
            iconCode = json.getJSONObject("weather").getJSONObject("now").getString("icon");
            iconId = icons.getDrawIconId(classic_weather_icons, iconCode);

            // Pressure is shown with an hPa suffix, such as 1013 hPa.
            pressure = json.getJSONObject("weather").getJSONObject("now").getString("pressure")+ " hPa";
            // useCelsius is refreshed only on sync ticks. Cache-only redraws use the last value
            // read.
            if(useCelsius){
                temperature = json.getJSONObject("weather").getJSONObject("now").getString("temp")+"°";
            } else {
                temperature = toFahrenheit(json.getJSONObject("weather").getJSONObject("now").getString("temp"));
            }
		} catch(Exception e){
        }



        // One PendingIntent opening StatusCheck is shared by every clickable view on every widget.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, StatusCheck.class), 0);
        RemoteViews remoteViews;
        // Time gives hour as 0 to 23 and minute as 0 to 59, and each value picks a flip-digit
        // drawable.
        Time today = new Time();

        today.setToNow();

        switch(widgetType){
            case R.layout.classic_widget_layout:
                for(int i=0; i<widgetIds.length; i++){
                    Log.d(getPackageName(), "Updating classic widget #"+i);
                    remoteViews = new RemoteViews(getPackageName(), widgetType);
                    remoteViews.setImageViewResource(R.id.ClassicWidgetIcon, iconId);

                    remoteViews.setImageViewResource(R.id.ClassicWidgetHour, icons.getFlipDrawableId(classic_flip, today.hour));
                    remoteViews.setImageViewResource(R.id.ClassicWidgetMinute, icons.getFlipDrawableId(classic_flip, today.minute));
                    // The pad view gets whatever getFlipDrawableId returns for 99.
                    remoteViews.setImageViewResource(R.id.ClassicWidgetPad, icons.getFlipDrawableId(classic_flip, 99));

                    remoteViews.setTextViewText(R.id.ClassicWidgetTemperature, temperature);
                    // Only this layout gets theme text colours; the bar layouts keep the colours
                    // from their XML.
                    remoteViews.setTextColor(R.id.ClassicWidgetTemperature, WidgetIcons.getThemeColor(classic_flip));
                    remoteViews.setTextViewText(R.id.ClassicWidgetPressure, pressure);
                    remoteViews.setTextColor(R.id.ClassicWidgetPressure, WidgetIcons.getThemeColor(classic_flip));

                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetIcon, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetHour, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetMinute, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPad, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPressure, contentPendingIntent);
                    widgetManager.updateAppWidget(widgetIds[i], remoteViews);
                }
                break;
            // The bar layout sets no pad image, but it still assigns a click to the pad id.
            case R.layout.classic_slot_widget_layout:
                for(int i=0; i<widgetIds.length; i++){
                    Log.d(getPackageName(), "Updating classic widget #"+i);
                    remoteViews = new RemoteViews(getPackageName(), widgetType);
                    remoteViews.setImageViewResource(R.id.ClassicWidgetIcon, iconId);


                    remoteViews.setImageViewResource(R.id.ClassicWidgetHour, icons.getFlipDrawableId(classic_flip, today.hour));
                    remoteViews.setImageViewResource(R.id.ClassicWidgetMinute, icons.getFlipDrawableId(classic_flip, today.minute));

                    remoteViews.setTextViewText(R.id.ClassicWidgetTemperature, temperature);
                    remoteViews.setTextViewText(R.id.ClassicWidgetPressure, pressure);

                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetIcon, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetHour, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetMinute, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPad, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPressure, contentPendingIntent);
                    widgetManager.updateAppWidget(widgetIds[i], remoteViews);
                }
                break;
            // The big bar layout is filled the same way as the bar layout.
            case R.layout.classic_big_slot_widget_layout:
                for(int i=0; i<widgetIds.length; i++){
                    Log.d(getPackageName(), "Updating classic widget #"+i);
                    remoteViews = new RemoteViews(getPackageName(), widgetType);
                    remoteViews.setImageViewResource(R.id.ClassicWidgetIcon, iconId);


                    remoteViews.setImageViewResource(R.id.ClassicWidgetHour, icons.getFlipDrawableId(classic_flip, today.hour));
                    remoteViews.setImageViewResource(R.id.ClassicWidgetMinute, icons.getFlipDrawableId(classic_flip, today.minute));
                    remoteViews.setTextViewText(R.id.ClassicWidgetTemperature, temperature);
                    remoteViews.setTextViewText(R.id.ClassicWidgetPressure, pressure);

                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetIcon, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetHour, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetMinute, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPad, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetTemperature, contentPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.ClassicWidgetPressure, contentPendingIntent);
                    widgetManager.updateAppWidget(widgetIds[i], remoteViews);
                }
                break;
        }

    }

    /**
     * Finds a place name for the saved coordinates, or for the device's last fix when none are
     * saved. It stores the first result's feature name under current_location and returns it; it
     * returns an empty string when there are no results or any call throws.
     */
    private String lookupLocationName(){
        Geocoder geocoder = new Geocoder(getApplicationContext());
        SharedPreferences prefs = getSharedPreferences("prefs.xml", MODE_PRIVATE);
        // Coordinates are stored as thousandths of a degree, so 47500 means 47.5. The default
        // 90000000 becomes 90000, which is above 360 and marks "not set".
        double latitude = (double) prefs.getLong("latitude", 90000000) / 1000;
        double longitude = (double) prefs.getLong("longitude", 90000000) / 1000;

        // Both values must be over 360 to be treated as unset.
        if(latitude > 360 && longitude > 360){
            double[] lastKnown = geocoder.getLastKnownCoordinates();
            latitude = lastKnown[0];
            longitude = lastKnown[1];
        }

        try {
            // Up to five addresses are asked for, but only the first is used.
            List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 5);

            if(listAddresses.size() > 0){
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("current_location", listAddresses.get(0).getFeatureName());
                // commit writes synchronously; this runs on the sync thread.
                editor.commit();
                Log.d(getApplicationContext().getPackageName(), "Requested location is " + listAddresses.get(0).getFeatureName() +"("+listAddresses.toString()+")");
                return listAddresses.get(0).getFeatureName();
            }
        } catch (Exception e){
            return "";
        }
        return "";
    }

    /**
     * Held in memory and compared with the current time to drop runs closer than 50 s apart.
     */
    private long last_run = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long tickTime;
        Time today;
        SharedPreferences prefs;

        long startTime = System.currentTimeMillis();
        // Ignore runs closer than 50 seconds to the previous one
        if(startTime -last_run > 50000) {
            // Updated only on accepted runs, so a burst of starts is measured from the first run
            // that was accepted.
            last_run = System.currentTimeMillis();
            intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

            EasyTracker.getInstance().setContext(getApplicationContext());
            // Logs one analytics event per accepted run.
            EasyTracker.getTracker().sendEvent("WeatherWidget", "RequestUpdate", "now", 0L);

            tickTime = System.currentTimeMillis();
            tickCounter += 1;
            adTickCounter += 1;
            // Shows the runs left before the ad counter passes 1080. It can go to -1 on the run
            // that resets the counter.
            int remain_adtick = 1080 - adTickCounter; // 1 itter per minute.
            Log.d(getPackageName(), "SyncService Tick no " + tickCounter+", "+"adTick remains: "+remain_adtick);
            Log.d(getPackageName(), "SyncService Tick no " + tickCounter);

            {
                prefs = getSharedPreferences("prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Records the time of each accepted run in preferences, separate from last_sync.
                editor.putLong("time_when_service_ping", tickTime);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    editor.apply();
                }
                editor.commit();
            }

            alarmIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if(!alarmStarted) {
                updateFrequency = prefs.getInt("updfreqres", 45);
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // RTC with a start time of now and a 60000 ms interval, so each minute's start
                // comes back through this method.
                alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                        1000 * 60, alarmIntent);
                Log.d(getPackageName(), "(II): Service cycle started!");
                alarmStarted = true;
            }

            Log.d(getPackageName(), "Service milis : "+tickTime+", stamp ; "+lastSyncTime +", stamp_rev : "+( updateFrequency));
            // tickCounter cycles through 1..updfreqres. With the default 45 and one tick per
            // minute, the server is asked about once every 45 minutes. The rest of the ticks only
            // redraw the clock from the cache.
            if(tickCounter >= prefs.getInt("updfreqres",45)){
                tickCounter = 0;
            }

            // The counter reaches 1081 on the 1081st accepted run, is reset here, and an ad is
            // loaded; the cycle then repeats.
            if(adTickCounter > 1080) {
                adTickCounter = 0;
                EasyTracker.getInstance().setContext(this);
                StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");

                startAppAd.loadAd(new AdEventListener() {

                    @Override
                    public void onReceiveAd(Ad ad) {
                        EasyTracker.getTracker().sendEvent("StartApp","Ad Loader Service", "Loaded Ad", 0L);
                        // The ad is shown only after a successful load; a failure sends an
                        // analytics event.
                        startAppAd.showAd();
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        EasyTracker.getTracker().sendEvent("StartApp","Ad Loader Service0", "Not Loaded Ad", 0L);
                    }
                });

            }


            // Only tick 1 syncs. This includes the first run after creation, because tickCounter
            // starts at 0.
            if(tickCounter == 1){
                today = new Time();
                today.setToNow();
                // Set before the thread starts, so the thread persists this tick's time whatever
                // happens to the fetch.
                lastSyncTime = tickTime;
                if(intent != null) {
                    // Shows the indeterminate progress notification built in onCreate for as long
                    // as the sync thread runs.
                    nm.notify(0, nb.build());
                    Log.d(getPackageName(), tickTime+" - Syncing data with server");

                    // The fetch, the cache write and the place lookup wait on the network, so they
                    // run on a thread of their own and leave the main thread free.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Geocoder is an Activity, whose constructor needs a Looper on its thread.
                            Looper.prepare();
                            File cache;
                            PendingIntent contentPendingIntent;
                            SharedPreferences prefs = getSharedPreferences("prefs.xml", MODE_PRIVATE);
                            // The unit preference is picked up once per sync, so a change shows on
                            // the next sync and on the redraws after it.
                            useCelsius = prefs.getBoolean("in_celsius", true);

                            Log.d(getPackageName()+".SyncThread", "(Thread started)");
                            if(isNetworkAvailable()){
                                Log.d(getPackageName()+".SyncThread", "(1) We are online");
                                // Saved coordinates in thousandths of a degree; see
                                // lookupLocationName for the 90000 "not set" value.
                                double latitude = (double) prefs.getLong("latitude", 90000000) / 1000;
                                double longitude = (double) prefs.getLong("longitude", 90000000) / 1000;
                                Log.d(getPackageName()+".SyncThread", "(2) We got longitude and latitude");
                                if(latitude > 360 && longitude > 360){
                                    Log.d(getPackageName()+".SyncThread", "(3) We must start geocoder");
                                    // With no fix, this gives {0, 0}, and the weather is requested
                                    // for that point.
                                    double[] lastKnown = getLastKnownCoordinates();
                                    latitude = lastKnown[0];
                                    longitude = lastKnown[1];
                                    Log.d(getPackageName()+".SyncThread", "(4) Found longitude "+longitude+" and latitude "+latitude);
                                }
                                Log.d(getPackageName()+".SyncThread", "(5) Writing weather to cache");
                                String response = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    // The request runs on the sync thread. The permit-all policy keeps
                                    // StrictMode from rejecting network access there on SDK 11 and
                                    // later.
                                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                    StrictMode.setThreadPolicy(policy);
                                }
                                // Blocks this thread for up to the connect and read timeouts.
                                response = fetchWeatherData(latitude, longitude);

                                Log.d(getPackageName()+".SyncThread", "Downloaded "+(response != null ? response.length() : 0)+" bytes");
                                java.io.FileOutputStream fos;

                                // Only responses over 1024 characters replace the cache. A shorter
                                // response that is not null is still parsed directly below,
                                // without being cached.
                                if (response != null && response.length() > 1024) {
                                    cache = new File(getCacheDir(), "latest_weather.dat");
                                    try {
                                        fos = new java.io.FileOutputStream(cache);
                                        fos.write(response.getBytes());
                                        fos.close();

                                        // Size in kilobytes to one decimal, with 2 KB added to the
                                        // response length. Example: 3072 characters gives (3072 +
                                        // 2048) / 1024 = 5.0.
                                        Double consumed = Math.round(((double) (response.length() + 2 * 1024) / 1024) * 10d) / 10d;

                                        Log.d(getApplicationContext().getPackageName(), "Downloaded: " + consumed + " Kbytes");

                                    } catch (FileNotFoundException f) {
                                    } catch (IOException e) {
                                        // A toast is shown from the main thread.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(FetchActualWeather.this, getResources().getString(R.string.cannot_store_weather), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                } else if(isNetworkAvailable()){
                                        contentPendingIntent = PendingIntent.getActivity(FetchActualWeather.this, 0, new Intent(FetchActualWeather.this, RebootActivity.class), 0);
                                        NotificationManager rebootNm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                        Notification.Builder rebootNb  = new Notification.Builder(FetchActualWeather.this);
                                        rebootNb.setContentTitle(getResources().getString(R.string.app_name))
                                                .setContentText(getResources().getString(R.string.power_desc))
                                                .setContentIntent(contentPendingIntent)
                                                .setSmallIcon(R.drawable.phone_reboot);
                                        rebootNm.notify(1, rebootNb.build());
                                }
                                // Parsing happens only when online. A null or short response makes
                                // parseWeatherData read the cached file instead.
                                parseWeatherData(response);
                            }
                            // This removes the progress notification (id 0) posted at the start of the
                            // sync, online or not; the restart notice above has its own id and stays.
                            nm.cancel(0);
                            // The last sync time is stored even when there was no network, because
                            // lastSyncTime was already set to tickTime above.
                            SharedPreferences.Editor editor = prefs.edit();
                            // Persists the time restored in onCreate on the next service start.
                            editor.putLong("last_sync", lastSyncTime);
                            Log.d(getPackageName()+".SyncThread", "(7) Last sync set");
                            try{
                                editor.commit();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            editor.apply();
                            Log.d(getPackageName()+".SyncThread", "(8) Applying data slots");

                            // Runs after the widgets are drawn and stores the place name in
                            // preferences under current_location.
                            lookupLocationName();
                        }
                    }, "SyncThread").start();

                } else {
                    Log.d(getPackageName(), tickTime+" - Intent is null");
                }
            } else {
                // An empty string forces parseWeatherData to use the cache, so the clock digits
                // refresh without any network traffic.
                Log.d(getPackageName(), "Regenerating widget offtime");
                parseWeatherData("");
            }
        } else {
            Log.d(getPackageName(),  " Undertime run. Will not do anything until time's up!");
        }
        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return Service.START_REDELIVER_INTENT;
    }
}
