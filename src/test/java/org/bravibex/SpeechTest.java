/*
 * Checks through Robolectric's TextToSpeech shadow that the main activity's speech follows the
 * speech_enabled preference. Each test seeds the cache and location, sets or omits the preference,
 * and starts the main activity. Then spokenByLatestPlayer reports the engine's init and polls for
 * what was said. The first test rebuilds the now-page sentence from the cached temp and pressure.
 * The second turns speech off through the fourth SegmentedToggle on the config page and expects a
 * farewell line. The third never sets the preference and expects silence.
 */
package org.bravibex;

import static org.bravibex.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Job 11: a page's message is spoken only while speech_enabled is true. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /** Does the engine's part for the newest SpeechPlayer and waits for what it says. */
    private static String spokenByLatestPlayer() throws InterruptedException {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test itself reports a successful init to the newest player's listener, as a running
        // engine would.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Polls up to 20 times at 100 ms, about two seconds, because the text may be spoken off
        // the test thread; null after that means nothing was said.
        for (int i = 0; i < 20 && engine.getLastSpokenText() == null; i++) {
            Thread.sleep(100);
        }
        return engine.getLastSpokenText();
    }

    @Test
    public void theNowPageSpeaksItsSummaryWhenSpeechIsOn() throws Exception {
        JSONObject now = new JSONObject(writeCache()).getJSONObject("weather").getJSONObject("now");
        storeManualLocation();
        prefs().edit().putBoolean("speech_enabled", true).commit();

        startMain();

        assertEquals("Currently we have " + now.getString("temp") + "° of Celsius outside. Pressure is "
                + now.getString("pressure") + " hectopascale.", spokenByLatestPlayer());
    }

    @Test
    public void switchingSpeechOffIsStillSaidAloud() throws Exception {
        writeCache();
        storeManualLocation();
        prefs().edit().putBoolean("speech_enabled", true).commit();
        MainActivity activity = startMain();
        activity.findViewById(R.id.menu_config).performClick();
        SegmentedToggle speech = find(activity.findViewById(R.id.main_container),
                SegmentedToggle.class).get(3);

        speech.getChildAt(1).performClick();

        assertFalse(prefs().getBoolean("speech_enabled", true));
        assertEquals("I will keep silence from now on.", spokenByLatestPlayer());
    }

    @Test
    public void nothingIsSpokenWhenSpeechIsOff() throws Exception {
        writeCache();
        storeManualLocation();

        startMain();

        assertNull(spokenByLatestPlayer());
    }
}
