package org.bravibex;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * Text-to-speech helper that speaks a message when speech is enabled
 */
public final class SpeechPlayer implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    private Context context;
    private String text = "";
    private boolean enabledWhenAsked;
    /**
     * The engine starts at once, and onInit arrives later; each instance creates its own
     * TextToSpeech. The message is spoken if speech was enabled when it was asked for or is
     * enabled when the engine is ready, so a message that switches speech off is still heard.
     */
    SpeechPlayer(Context context, String text) {
        this.context = context;
        this.text = text;
        this.enabledWhenAsked = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("speech_enabled", false);
        tts = new TextToSpeech(this.context, this);
    }

    @Override
    public void onInit(final int status) {
        SharedPreferences prefs = this.context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
        // With speech disabled or a failed init, nothing is spoken and the engine stays allocated.
        if (enabledWhenAsked || prefs.getBoolean("speech_enabled", false)) {
            if (status == TextToSpeech.SUCCESS) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == TextToSpeech.SUCCESS) {
                            tts.setLanguage(Locale.US);
                            Log.d(context.getPackageName(), "TTS speaking " + text);
                            // Polls once a second until earlier speech ends, so QUEUE_FLUSH does
                            // not cut off speech already playing. An interrupt stops the wait and
                            // speaks at once.
                            while (tts.isSpeaking()) {
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    break;
                                }
                            }
                            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                        else
                            Log.d(context.getPackageName(), "TTS not available");
                    }
                }).start();
            }
        }
    }
}
