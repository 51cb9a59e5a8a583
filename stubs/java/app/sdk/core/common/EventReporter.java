package app.sdk.core.common;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service: writes each event and its parameters to the log, nothing
 * else.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, Map<String, String> params) {
        Log.i("EventReporter", event + " " + params);
    }
}
