/*
 * Builds MainActivity on the weather that writeCache stores before each test and checks what each
 * page shows, reaching a page by clicking its menu item. Expected values are read from the same
 * cached JSON. Views are located by their place in the page's container and by the depth-first
 * view and text lists of the support helpers. Other tests cover the fallback to the location
 * picker, text scaling with screen density and the highlighting of the menu item for the page
 * shown.
 */
package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3, 4, 5 and 9: the main screen's pages, opened through MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * The accent colour behind the active menu item and on the text of the other items.
     */
    private static final int ACCENT = Color.argb(0xff, 0x34, 0x98, 0xdb);
    /**
     * The menu items, in the order that textSizes visits them.
     */
    private static final int[] MENU = {R.id.menu_now, R.id.menu_today, R.id.menu_twoweeks,
            R.id.menu_config, R.id.menu_classicwidgetconfig, R.id.menu_support};

    private JSONObject weather;

    @Before
    public void setUp() throws Exception {
        weather = new JSONObject(writeCache()).getJSONObject("weather");
    }

    /**
     * A page's views are read from main_container after its menu item is clicked.
     */
    private static LinearLayout open(MainActivity activity, int menuItem) {
        activity.findViewById(menuItem).performClick();
        return activity.findViewById(R.id.main_container);
    }

    @Test
    public void nowPageShowsTheCachedWeatherAndTheStoredPlace() throws Exception {
        storeManualLocation();
        prefs().edit().putString("current_location", "Warszawa, Poland").commit();
        JSONObject now = weather.getJSONObject("now");

        MainActivity activity = startMain();

        List<String> texts = texts(activity);
        assertTrue(texts.contains(now.getString("temp") + "°"));
        assertTrue(texts.contains(now.getString("pressure") + "hPa"));
        // Details follow this heading as label and value pairs, so the values sit at odd offsets:
        // place +1, sunrise +3, sunset +5, humidity +7, wind +9.
        int at = texts.indexOf(app().getString(R.string.location_weather_for));
        assertEquals("Warszawa, Poland", texts.get(at + 1));
        assertEquals(now.getString("sunrise"), texts.get(at + 3));
        assertEquals(now.getString("sunset"), texts.get(at + 5));
        assertEquals(now.getString("humidity") + " %", texts.get(at + 7));
        assertEquals(now.getString("wind_s") + " m/s", texts.get(at + 9));
        ViewGroup current = (ViewGroup) ((LinearLayout) activity.findViewById(R.id.main_container))
                .getChildAt(0);
        // The first view of the page's first row is the weather icon; its drawable must come from
        // the resource named icon plus the cached code.
        ImageView icon = (ImageView) current.getChildAt(0);
        String code = now.getString("icon");
        int expected = app().getResources().getIdentifier("icon" + code, "drawable", "org.bravibex");
        assertEquals(expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nowPageShowsFahrenheitWhenCelsiusIsOff() throws Exception {
        storeManualLocation();
        prefs().edit().putBoolean("in_celsius", false).commit();
        double celsius = Double.parseDouble(weather.getJSONObject("now").getString("temp"));

        MainActivity activity = startMain();

        // Fahrenheit is rounded to tenths: 20.0 °C gives round(360)/10 = 36.0, and adding 32 gives
        // 68.0, shown as 68.0°.
        assertTrue(texts(activity).contains((32 + Math.round(celsius * 18) / 10.0) + "°"));
    }

    @Test
    public void withNoStoredAndNoKnownPositionTheLocationPickerOpens() {
        // No location is stored and the device has no position, so the picker's search title
        // appears and the weather details do not.
        MainActivity activity = startMain();

        List<String> texts = texts(activity);
        assertTrue(texts.contains(app().getString(R.string.config_title_searchbox)));
        assertFalse(texts.contains(app().getString(R.string.weather_details)));
    }

    @Test
    public void theGpsMarkersWithNoKnownPositionAlsoOpenTheLocationPicker() {
        // 90000000 is what the GPS choice stores for both coordinates; with no device position it
        // must lead to the picker as well.
        prefs().edit().putLong("latitude", 90000000L).putLong("longitude", 90000000L).commit();

        MainActivity activity = startMain();

        assertTrue(texts(activity).contains(app().getString(R.string.config_title_searchbox)));
    }

    @Test
    public void todayPageShowsOnlyTodaysHourlyEntries() throws Exception {
        storeManualLocation();
        String today = LocalDate.now().toString();
        List<String> times = new ArrayList<String>();
        JSONArray hourly = weather.getJSONArray("hourly");
        for (int i = 0; i < hourly.length(); i++) {
            if (hourly.getJSONObject(i).getString("date").equals(today)) {
                times.add(hourly.getJSONObject(i).getString("time"));
            }
        }
        // Guards that the forecast also has entries for other days, so the date filter is really
        // exercised.
        assertTrue(times.size() < hourly.length());

        LinearLayout page = open(startMain(), R.id.menu_today);

        assertEquals(today, texts(page.getChildAt(0)).get(0));
        // The page holds a date header and then one row per entry for today, in the cached order.
        assertEquals(times.size() + 1, page.getChildCount());
        for (int i = 0; i < times.size(); i++) {
            assertEquals(times.get(i), texts(page.getChildAt(i + 1)).get(0));
        }
    }

    @Test
    public void twoWeeksPageGivesDaysWithHourlyEntriesADetailsButton() throws Exception {
        storeManualLocation();
        JSONArray daily = weather.getJSONArray("daily");
        String details = app().getString(R.string.weather_details);

        LinearLayout page = open(startMain(), R.id.menu_twoweeks);

        assertEquals(daily.length(), page.getChildCount());
        JSONObject first = daily.getJSONObject(0);
        List<String> day = texts(page.getChildAt(0));
        assertEquals(first.getString("data"), day.get(0));
        assertTrue(day.contains(first.getString("temp_nig") + "°"));
        assertTrue(day.contains(details));
        // The last day is expected to have no hourly entries, so its row has no details button.
        assertFalse(texts(page.getChildAt(daily.length() - 1)).contains(details));

        String second = daily.getJSONObject(1).getString("data");
        ViewGroup secondDay = (ViewGroup) page.getChildAt(1);
        // The details button is the last child of a day's row; clicking it shows that day's hourly
        // page, with its date at the top and 9 children expected.
        secondDay.getChildAt(secondDay.getChildCount() - 1).performClick();

        assertEquals(second, texts(page.getChildAt(0)).get(0));
        assertEquals(9, page.getChildCount());
    }

    @Test
    public void supportPageSendsAnEmailToSupport() {
        storeManualLocation();
        MainActivity activity = startMain();
        LinearLayout page = open(activity, R.id.menu_support);

        List<String> texts = texts(page);
        assertEquals(app().getString(R.string.app_name), texts.get(0));
        assertEquals("Version: 1.0", texts.get(1));
        assertEquals(app().getString(R.string.support_info_desc), texts.get(2));
        ViewGroup panel = (ViewGroup) page.getChildAt(0);
        assertTrue(((ImageView) panel.getChildAt(0)).getDrawable() != null);
        // The mail button is the last child of the page's first panel; its send intent must carry
        // the single support address and a subject naming the app.
        panel.getChildAt(panel.getChildCount() - 1).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@mail.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("[org.bravibex (Weather)] Need support",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The text sizes on every page and on the location picker, in the order shown. */
    private static List<Float> textSizes() {
        // A fresh MainActivity is built on each call, so sizes are read under the qualifiers
        // current at that moment.
        MainActivity activity = startMain();
        List<Float> sizes = new ArrayList<Float>();
        for (int item : MENU) {
            for (TextView text : find(open(activity, item), TextView.class)) {
                sizes.add(text.getTextSize());
            }
        }
        // The first FlatButton on the settings page opens the picker, whose texts are added last.
        find(open(activity, R.id.menu_config), FlatButton.class).get(0).performClick();
        for (TextView text : find(activity.findViewById(R.id.main_container), TextView.class)) {
            sizes.add(text.getTextSize());
        }
        return sizes;
    }

    @Test
    public void textGrowsWithTheScreenDensityOnce() {
        storeManualLocation();
        List<Float> baseline = textSizes();

        // xxhdpi is three times the mdpi density Robolectric uses by default, so each size must
        // triple; a size scaled twice would be nine times larger.
        RuntimeEnvironment.setQualifiers("+xxhdpi");
        List<Float> dense = textSizes();

        assertEquals(baseline.size(), dense.size());
        for (int i = 0; i < baseline.size(); i++) {
            assertEquals(baseline.get(i) * 3, dense.get(i), 0.5f);
        }
    }

    @Test
    public void onlyTheMenuItemOfThePageShownIsHighlighted() {
        storeManualLocation();
        MainActivity activity = startMain();
        for (int shown : new int[] {R.id.menu_now, R.id.menu_today, R.id.menu_twoweeks,
                R.id.menu_config, R.id.menu_support, R.id.menu_classicwidgetconfig}) {
            // The now page shows on start, so it is checked without a click.
            if (shown != R.id.menu_now) {
                open(activity, shown);
            }
            for (int item : MENU) {
                TextView view = activity.findViewById(item);
                int background = ((ColorDrawable) view.getBackground()).getColor();
                // Only the item shown has the accent background and white text; every other item
                // has the reverse.
                assertEquals(item == shown ? ACCENT : Color.WHITE, background);
                assertEquals(item == shown ? Color.WHITE : ACCENT, view.getCurrentTextColor());
            }
        }
    }
}
