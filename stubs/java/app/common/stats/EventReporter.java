package app.common.stats;

import android.util.Log;

/**
 * Stand-in for the analytics service: writes each event to the log, nothing else.
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public void report(String event) {
        Log.i("EventReporter", event);
    }
}
