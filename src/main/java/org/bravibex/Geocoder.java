package org.bravibex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Geocoder extends Activity {
	
    private static final String PREFS_NAME = Geocoder.class.getName() + ".GEOCODER";
    private static final String ALLOW_KEY = Geocoder.class.getName() + ".KEY_ALLOW";
    
    /**
     * Thrown when the geocoding service reports OVER_QUERY_LIMIT.
     */
    public static final class QueryLimitException extends Exception {
		
	}
	private Context context;
    /**
     * Constructs a Geocoder that works with the given Context.
     *
     * @param context the Context of the calling Activity
     */
    Geocoder(Context context) {
        this.context = context;
    }
    /**
     * Returns {latitude, longitude} from the first enabled provider, checked in the order GPS,
     * network, passive. Yields {0, 0} when no provider is enabled, or when any step throws,
     * including a null last-known location.
     */
    public final double[] getLastKnownCoordinates() {
        double[] coordinates = new double[2];
        try {
            LocationManager locmgr = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);
            if (locmgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Location location = locmgr
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                coordinates[0] = location.getLatitude();
                coordinates[1] = location.getLongitude();
            } else if (locmgr
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location location = locmgr
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                coordinates[0] = location.getLatitude();
                coordinates[1] = location.getLongitude();
            } else if (locmgr
                    .isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                Location location = locmgr
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                coordinates[0] = location.getLatitude();
                coordinates[1] = location.getLongitude();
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
     * The cache is keyed by the full request URL and never expires. A stored body of five
     * characters or fewer counts as absent and is fetched again. Returns null when the request
     * fails with an IOException.
     */
    private byte[] loadCachedOrFetch(String url) {
    	// StrictMode exists from API 9. Permitting everything lets this blocking request run on
    	// the calling thread without tripping the network-on-main-thread check.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { // Enable All policies
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());    
    	}
    	SharedPreferences settings = context.getSharedPreferences("locs.rc", MODE_PRIVATE);
    	String cached = settings.getString(url, "");
    	byte[] result = null;
    	if (cached.length() > 5) {
    		Log.d("org.bbxm.geocode", "Loading from cached locations");
    		result = cached.getBytes();
    	} else {
    		Log.d("org.bbxm.geocode", "Requesting new data!");
    		HttpClient client = new DefaultHttpClient();
    		HttpGet getRequest = new HttpGet(url);
    		StringBuilder loaded = new StringBuilder();
    		try {
    			InputStream content = client.execute(getRequest).getEntity().getContent();
    			// Each byte read is widened to a char on its own, so a multi-byte UTF-8 character
    			// becomes several chars. parseResults re-encodes formatted_address as ISO-8859-1
    			// and decodes it as UTF-8 to rebuild those characters.
    			for(int i = content.read(); i != -1; i = content.read()) {
    				loaded.append((char)i);
    			}
    			// The response is cached whatever its status, except a query-limit answer, which
    			// is asked for again on the next call.
    			if (!loaded.toString().contains("\"OVER_QUERY_LIMIT\"")) {
    				SharedPreferences.Editor editor = settings.edit();
    				editor.putString(url, loaded.toString());
    				// apply() exists from API 11; commit() then writes synchronously in every case.
    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    					editor.apply();
    				}
    				editor.commit();
    			}
    			result = loaded.toString().getBytes();
    		} catch (IOException io) {
    			result = null;
    		} finally {
    			client.getConnectionManager().shutdown();
    		}
    	}
		return result;
    }
    /**
     * Returns Addresses that are known to describe the area immediately
     * surrounding the given latitude and longitude, in the default locale's language.
     *
     * <p>The returned values may be obtained by means of a network lookup and are cached.</p>
     *
     * @param latitude the latitude a point for the search
     * @param longitude the longitude a point for the search
     * @param maxResults not used; at most 5 addresses are returned
     * @return a list of Address objects. Returns an empty list if no matches were found or there
     * is no backend service available.
     *
     * @throws IllegalArgumentException if latitude is less than -90 or greater than 90
     * @throws IllegalArgumentException if longitude is less than -180 or greater than 180
     *
     * @throws QueryLimitException if the query limit is still in effect or the service
     * reports that it has been exceeded.
     */
    public final List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException, QueryLimitException {
        if (latitude < -90.0 || latitude > 90.0) {
            throw new IllegalArgumentException("latitude == " + latitude);
        }
        if (longitude < -180.0 || longitude > 180.0) {
            throw new IllegalArgumentException("longitude == " + longitude);
        }
        // Reads the block written by getFromLocationName after a second OVER_QUERY_LIMIT. Until
        // that stored time passes, coordinate lookups fail at once without touching the network or
        // cache.
        if (isRateLimited(context)) {
            throw new QueryLimitException();
        }
        List<Address> results = new ArrayList<Address>();
        String url = host(context) + "/maps/api/geocode/json?sensor=true&latlng=" + latitude +
                "," + longitude + "&language=" + Locale.getDefault().getLanguage();
        byte[] res = loadCachedOrFetch(url);
        if (res != null) {
            // The limit of 5 is fixed here and does not depend on maxResults.
            parseResults(results, 5, res);
        }
        return results;
    }

    
    /**
     * Returns Addresses that are known to describe the named location,
     * in the default locale's language.
     * 
     * <p> The query will block and returned values may be obtained by means of a network lookup.
     * If the service reports its query limit, the lookup is retried once; if that fails too,
     * further coordinate lookups are blocked for a day.
     * 
     * @param locationName 	a user-supplied description of a location
     * @param maxResults 	not used; at most 20 addresses are returned
     * 
     * @return a list of  Address objects.  Returns an empty list if no matches were
     * found or there is no backend service available.
     * 
     * @throws IOException if the location name cannot be URL-encoded
     * @throws IllegalArgumentException if locationName is null
     */
    public final List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            
            Log.d("org.bbxm", "Trying to access location: " + locationName);
            if (locationName == null) {
                throw new IllegalArgumentException("locationName == null");
            }
            // The result is ignored, so name lookups proceed even while coordinate lookups are
            // blocked.
            isRateLimited(this.context);
            List<Address> results = new ArrayList<Address>();
            StringBuilder url = new StringBuilder(host(context) + "/maps/api/geocode/json?sensor=false");
            url.append("&language=" + Locale.getDefault().getLanguage());
            url.append("&address=" + URLEncoder.encode(locationName, "UTF-8"));
            byte[] res = loadCachedOrFetch(url.toString());
            if (res != null) {
            	try {
            		parseResults(results, 20, res);
            	} catch (QueryLimitException qle) {
            		// Wait before retrying once
            		try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						Log.d("org.bbxm", "Early done: " + results.size());
						return results;
					}
						// The query-limit answer was not cached, so this asks the service again.
						res = loadCachedOrFetch(url.toString());
						if (res != null) {
							try {
								// Results from a successful retry are appended to the same list,
								// which is still empty because the first parse threw before adding
								// anything.
								parseResults(results, 20, res);
								
							} catch (QueryLimitException stillLimited) {
						        SharedPreferences preferences = this.context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						        SharedPreferences.Editor edit = preferences.edit();
						        // Blocks coordinate lookups for 86,400,000 ms, one day from now.
						        edit.putLong(ALLOW_KEY, (System.currentTimeMillis() + (86400 * 1000)));
						        edit.commit();
			
						}
					}
            	}
            }
            Log.d("org.bbxm", "Done: " + results.size());
            return results;
    }
    

    /**
     * Appends at most maxResults addresses to results. Only OVER_QUERY_LIMIT is reported to the
     * caller. Any other status, malformed JSON or missing field leaves results as filled so far,
     * and the stack trace is printed.
     */
    private static void parseResults(List<Address> results, int maxResults, byte[] res) throws QueryLimitException {
            try {

                String json = new String(res, "UTF-8");

                JSONObject jsonResults = new JSONObject(json);
                String status = jsonResults.getString("status");

                if (status.equals("OK")) {
                    JSONArray response = jsonResults.getJSONArray("results");

                    for (int i = 0; i < maxResults && i < response.length(); i++) {
                        Address thisResult = new Address(Locale.getDefault());

                        JSONObject place = response.getJSONObject(i);

                        thisResult.setFeatureName(new String(place.getString("formatted_address").getBytes("ISO-8859-1"), "UTF-8"));

                        JSONObject loc = place.getJSONObject("geometry")
                                .getJSONObject("location");
                        thisResult.setLatitude(loc.getDouble("lat"));
                        thisResult.setLongitude(loc.getDouble("lng"));

                        results.add(thisResult);
                    }
                } else if (status.equals("OVER_QUERY_LIMIT")) {
                	throw new QueryLimitException();
                }
            } catch (QueryLimitException e) {
            	throw e;
            } catch (Throwable t) {
            	t.printStackTrace();
            }
    }
    /**
     * The geocoding server's address is a setting, so the app can be pointed at another host.
     */
    private static String host(Context context) {
        return context.getSharedPreferences("prefs.xml", MODE_PRIVATE).getString("geocoding_server", "https://maps.googleapis.com");
    }
    private static boolean isRateLimited(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return System.currentTimeMillis() <= settings.getLong(ALLOW_KEY, 0L);
    }
}
