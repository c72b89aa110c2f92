/*
 * Drives the classic widget setup page of MainActivity with one widget installed per classic
 * provider, over a written cache and a stored location. choices starts the activity, opens the
 * page from the menu and returns the option row of one section. Each test clicks the third option
 * in a section. It then checks the stored preference, the drawable resource ids on every widget,
 * and that the activity finishes.
 */
package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.text.format.Time;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Job 8: the classic widget setup page stores the choice and redraws every installed widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSetupTest {
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
    private final int[] ids = new int[3];
    private String icon;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        icon = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now")
                .getString("icon");
        storeManualLocation();
        ids[0] = widgets.createWidget(ReceverClassicWidgetUpdater.class, R.layout.classic_widget_layout);
        ids[1] = widgets.createWidget(ReceverClassicSlotWidgetUpdater.class,
                R.layout.classic_slot_widget_layout);
        ids[2] = widgets.createWidget(ReceverClassicBigSlotWidgetUpdater.class,
                R.layout.classic_big_slot_widget_layout);
    }

    /** The choices of one section of the page: 0 the flip tiles, 1 the weather icon sets. */
    private ViewGroup choices(int section) {
        activity = startMain();
        LinearLayout page = activity.findViewById(R.id.main_container);
        activity.findViewById(R.id.menu_classicwidgetconfig).performClick();
        ViewGroup panel = (ViewGroup) page.getChildAt(section);
        // Relies on the page's layout: the section's third child holds a container whose first
        // child is the row of options; a layout change breaks these indexes or casts.
        return (ViewGroup) ((ViewGroup) panel.getChildAt(2)).getChildAt(0);
    }

    private int drawn(int widget, int view) {
        ImageView image = widgets.getViewFor(ids[widget]).findViewById(view);
        // Compares resource ids rather than pixels, since the shadow records which resource each
        // drawable was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingAFlipThemeStoresItRedrawsEveryKindAndFinishes() {
        // The clock is read before the click so hour and minute match the redraw, unless a minute
        // boundary falls in between.
        Time now = clockNow();
        choices(0).getChildAt(2).performClick();

        // The third flip choice is stored as 5; the lookup default 1 differs from it, so a missing
        // key fails.
        assertEquals(5, prefs().getInt("classic_flip", 1));
        WidgetIcons icons = new WidgetIcons();
        for (int widget = 0; widget < 3; widget++) {
            assertEquals(icons.getFlipDrawableId(5, now.hour), drawn(widget, R.id.ClassicWidgetHour));
            assertEquals(icons.getFlipDrawableId(5, now.minute), drawn(widget, R.id.ClassicWidgetMinute));
        }
        // The pad image is checked on the first widget kind only.
        assertEquals(icons.getFlipDrawableId(5, 99), drawn(0, R.id.ClassicWidgetPad));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingAnIconSetStoresItRedrawsEveryKindAndFinishes() {
        choices(1).getChildAt(2).performClick();

        assertEquals(2, prefs().getInt("classic_weather_icons", 0));
        for (int widget = 0; widget < 3; widget++) {
            assertEquals(new WidgetIcons().getDrawIconId(2, icon), drawn(widget, R.id.ClassicWidgetIcon));
        }
        assertTrue(activity.isFinishing());
    }
}
