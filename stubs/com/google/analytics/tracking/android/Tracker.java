// Stand-in for Google Analytics' Tracker (com.google.analytics.tracking.android): events are only
// written to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

public final class Tracker {
    public void sendEvent(String category, String action, String label, Long value) {
        Log.d("Analytics", category + " / " + action + " / " + label + " / " + value);
    }
}
