package com.weather.lib.base.data.stats;

import android.util.Log;

/**
 * Stand-in for the analytics service: writes each event to the log, nothing else.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void onVideoClick() {
        Log.i("EventTracker", "onVideoClick");
    }

    public static void onSpeakClick() {
        Log.i("EventTracker", "onSpeakClick");
    }
}
