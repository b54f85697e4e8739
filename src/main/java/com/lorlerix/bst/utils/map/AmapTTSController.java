package com.lorlerix.bst.utils.map;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Reads the navigation's voice prompts aloud with the system's text-to-speech engine. One for the
 * app; the map page calls init when it starts and destroy when its view goes.
 */
public class AmapTTSController implements TextToSpeech.OnInitListener {

    private static AmapTTSController instance;

    private final Context context;
    private TextToSpeech tts;
    /**
     * Set once the engine has started; prompts that come before that are dropped.
     */
    private boolean ready;

    private AmapTTSController(Context context) {
        // The application context, so the singleton keeps no page alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AmapTTSController getInstance(Context context) {
        if (instance == null) {
            instance = new AmapTTSController(context);
        }
        return instance;
    }

    public void init() {
        // Repeated calls reuse the engine. After destroy, a new one is created.
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        // The null check drops a start that finishes after destroy has already released the
        // engine.
        if (status == TextToSpeech.SUCCESS && tts != null) {
            tts.setLanguage(Locale.CHINA);
            ready = true;
        }
    }

    /**
     * Prompts are queued, so one does not cut off the one before it.
     */
    public void onGetNavigationText(String text) {
        if (ready) {
            // Only while ready. Prompts during start-up or after destroy are lost, not kept for
            // later.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    /**
     * Cuts off the prompt being read and drops the queued ones.
     */
    public void stopSpeaking() {
        if (tts != null) {
            // The engine stays up, so later prompts are still read.
            tts.stop();
        }
    }

    public void destroy() {
        // Cleared first, so prompts arriving during shutdown are dropped.
        ready = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }
}
