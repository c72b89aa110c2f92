/*
 * Opens the settings page from MainActivity's menu and checks its four toggles both ways: they
 * reflect the stored prefs, and pressing them stores new ones. The toggles are found depth first
 * in the order CELSIUS, INTERVAL, LOCATION, SPEECH, and each toggle's two children are its left
 * and right halves. Which half is active is read from the left label's text colour. The manual
 * location button is reached through the location toggle's layout.
 */
package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the settings page's four toggles, opened through MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final int CELSIUS = 0;
    private static final int INTERVAL = 1;
    private static final int LOCATION = 2;
    private static final int SPEECH = 3;

    private MainActivity activity;
    private String celsius;

    @Before
    public void setUp() throws Exception {
        celsius = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now")
                .getString("temp");
    }

    /**
     * Builds a new MainActivity on each call and keeps it in the field for manualButton and the
     * later checks.
     */
    private List<SegmentedToggle> openSettings() {
        activity = startMain();
        activity.findViewById(R.id.menu_config).performClick();
        return find(activity.findViewById(R.id.main_container), SegmentedToggle.class);
    }

    private static View half(SegmentedToggle toggle, int side) {
        return toggle.getChildAt(side);
    }

    /** The active half shows its label in white on the accent colour. */
    private static boolean rightIsActive(SegmentedToggle toggle) {
        // Only the left label is read: if it is not white, the left half is inactive, so the right
        // half is taken as active.
        TextView left = (TextView) ((ViewGroup) half(toggle, 0)).getChildAt(0);
        return left.getCurrentTextColor() != Color.WHITE;
    }

    private FlatButton manualButton() {
        // The manual button is the third child of the row two levels above the location toggle.
        return (FlatButton) ((ViewGroup) find(activity.findViewById(R.id.main_container),
                SegmentedToggle.class).get(LOCATION).getParent().getParent()).getChildAt(2);
    }

    @Test
    public void togglesShowTheStoredChoices() {
        List<SegmentedToggle> toggles = openSettings();
        assertEquals(4, toggles.size());
        // With nothing stored, the left halves are active for units, interval and location, and
        // the right half for speech; with no stored location the manual button is GONE.
        assertFalse(rightIsActive(toggles.get(CELSIUS)));
        assertFalse(rightIsActive(toggles.get(INTERVAL)));
        assertFalse(rightIsActive(toggles.get(LOCATION)));
        assertEquals(View.GONE, manualButton().getVisibility());
        assertTrue(rightIsActive(toggles.get(SPEECH)));

        // 90 is the interval that the right half stands for, and storing the location selects
        // manual, so its button shows.
        prefs().edit().putBoolean("in_celsius", false).putInt("updfreqres", 90)
                .putBoolean("speech_enabled", true).commit();
        storeManualLocation();
        toggles = openSettings();
        assertTrue(rightIsActive(toggles.get(CELSIUS)));
        assertTrue(rightIsActive(toggles.get(INTERVAL)));
        assertTrue(rightIsActive(toggles.get(LOCATION)));
        assertEquals(View.VISIBLE, manualButton().getVisibility());
        assertFalse(rightIsActive(toggles.get(SPEECH)));
    }

    @Test
    public void pressingTheOtherChoiceStoresIt() throws Exception {
        storeManualLocation();
        List<SegmentedToggle> toggles = openSettings();

        half(toggles.get(CELSIUS), 1).performClick();
        half(toggles.get(INTERVAL), 1).performClick();
        half(toggles.get(SPEECH), 0).performClick();

        assertFalse(prefs().getBoolean("in_celsius", true));
        // Each default passed to a getter is the opposite choice, so a value that was never stored
        // fails the check.
        assertEquals(90, prefs().getInt("updfreqres", 45));
        assertTrue(prefs().getBoolean("speech_enabled", false));
        activity.findViewById(R.id.menu_now).performClick();
        // Switching units changes the now page at once: for example, 20.0 °C must show as 68.0°.
        double fahrenheit = 32 + Math.round(Double.parseDouble(celsius) * 18) / 10.0;
        assertTrue(texts(activity).contains(fahrenheit + "°"));

        half(toggles.get(CELSIUS), 0).performClick();
        half(toggles.get(INTERVAL), 0).performClick();
        half(toggles.get(SPEECH), 1).performClick();
        assertTrue(prefs().getBoolean("in_celsius", false));
        assertEquals(45, prefs().getInt("updfreqres", 90));
        assertFalse(prefs().getBoolean("speech_enabled", true));
    }

    @Test
    public void gpsChoiceStoresTheMarkersAndRestartsServiceAndMainActivity() throws Exception {
        storeManualLocation();
        List<SegmentedToggle> toggles = openSettings();
        FlatButton manual = manualButton();

        half(toggles.get(LOCATION), 0).performClick();

        // The GPS half stores 90000000 as both coordinates, and the manual button becomes
        // INVISIBLE, not GONE.
        assertEquals(90000000L, prefs().getLong("latitude", 0));
        assertEquals(90000000L, prefs().getLong("longitude", 0));
        assertEquals(View.INVISIBLE, manual.getVisibility());
        // The restart comes from a background thread, so awaitActivity polls for it for up to 5 s.
        Intent reopened = awaitActivity();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(FetchActualWeather.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(FetchActualWeather.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void manualChoiceShowsTheManualButton() {
        List<SegmentedToggle> toggles = openSettings();

        half(toggles.get(LOCATION), 1).performClick();

        assertEquals(View.VISIBLE, manualButton().getVisibility());
        // Choosing manual only shows the button; the latitude stays unset or at the marker until a
        // place is picked.
        assertEquals(90000000L, prefs().getLong("latitude", 90000000L));
    }
}
