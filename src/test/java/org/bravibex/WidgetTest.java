/*
 * Installs each classic widget kind through Robolectric's widget shadow, which runs the provider's
 * update, then reads back the drawn views. With a cache from writeCache, the texts and drawable
 * ids must match the cached now entry and the current clock, and the update must start
 * FetchActualWeather. With in_celsius off the temperature is converted. With no cache the
 * temperature text is empty and StatusCheck is opened as a new task.
 */
package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Job 10: the three home-screen widgets draw the cached weather, or open StatusCheck. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final ShadowAppWidgetManager widgets =
            shadowOf(AppWidgetManager.getInstance(app()));

    private View draw(Class<? extends AppWidgetProvider> provider, int layout) {
        // createWidget installs the widget and returns its id; getViewFor gives the view inflated
        // from the layout with the provider's updates applied.
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private static int image(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachKindDrawsIconTemperatureAndPressureFromTheCache() throws Exception {
        JSONObject now = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now");
        Time time = clockNow();
        View[] drawn = {
                draw(ReceverClassicWidgetUpdater.class, R.layout.classic_widget_layout),
                draw(ReceverClassicSlotWidgetUpdater.class, R.layout.classic_slot_widget_layout),
                draw(ReceverClassicBigSlotWidgetUpdater.class, R.layout.classic_big_slot_widget_layout)};

        WidgetIcons icons = new WidgetIcons();
        for (View widget : drawn) {
            assertEquals(now.getString("temp") + "°", text(widget, R.id.ClassicWidgetTemperature));
            assertEquals(now.getString("pressure") + " hPa", text(widget, R.id.ClassicWidgetPressure));
            // Icon set 0 and flip theme 1 are expected because these tests store no setup choice.
            assertEquals(icons.getDrawIconId(0, now.getString("icon")), image(widget, R.id.ClassicWidgetIcon));
            assertEquals(icons.getFlipDrawableId(1, time.hour), image(widget, R.id.ClassicWidgetHour));
            assertEquals(icons.getFlipDrawableId(1, time.minute), image(widget, R.id.ClassicWidgetMinute));
        }
        // Drawing a widget also starts a sync; getNextStartedService takes the earliest service
        // started and expects the weather fetch.
        assertEquals(FetchActualWeather.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void temperatureIsInFahrenheitWhenCelsiusIsOff() throws Exception {
        String celsius = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now")
                .getString("temp");
        prefs().edit().putBoolean("in_celsius", false).commit();

        View widget = draw(ReceverClassicSlotWidgetUpdater.class, R.layout.classic_slot_widget_layout);

        // Rounds to one decimal through *18 and /10, then adds 32 as a double. For example, 21 °C
        // gives 378, then 37.8, then 69.8°, and 20 °C gives 68.0°, with the trailing .0 kept.
        double fahrenheit = 32 + Math.round(Double.parseDouble(celsius) * 18) / 10.0;
        assertEquals(fahrenheit + "°", text(widget, R.id.ClassicWidgetTemperature));
    }

    @Test
    public void withNoCacheTheWidgetOpensStatusCheck() {
        View widget = draw(ReceverClassicBigSlotWidgetUpdater.class,
                R.layout.classic_big_slot_widget_layout);

        assertEquals("", text(widget, R.id.ClassicWidgetTemperature));
        Intent opened = nextActivity();
        assertEquals(StatusCheck.class.getName(), opened.getComponent().getClassName());
        // NEW_TASK is needed because the start comes from the provider's context, not from an
        // activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
