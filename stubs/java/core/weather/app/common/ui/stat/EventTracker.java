package core.weather.app.common.ui.stat;

import android.util.Log;

/**
 * Stand-in for the weather pages' analytics service: writes each event to the log, nothing else.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void onTopAdClick() {
        Log.i("EventTracker", "top_ad_click");
    }

    public static void onCoverShown() {
        Log.i("EventTracker", "cover_shown");
    }
}
