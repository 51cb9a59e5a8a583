package app.lock.core.data;

import android.util.Log;

/**
 * Stand-in for the lock pop-ups' analytics service: writes each event and its tag to the log,
 * nothing else.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void logEvent(String event, String tag) {
        Log.i("EventTracker", event + " " + tag);
    }
}
