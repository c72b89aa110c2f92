// Stand-in for Google Analytics' EasyTracker (com.google.analytics.tracking.android): keeps the
// context and hands out a Tracker that only logs; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker {
    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();

    private Context context;

    private EasyTracker() {
    }

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void activityStart(Activity activity) {
        TRACKER.sendEvent("Activity", "Start", activity.getLocalClassName(), 0L);
    }

    public void activityStop(Activity activity) {
        TRACKER.sendEvent("Activity", "Stop", activity.getLocalClassName(), 0L);
    }
}
