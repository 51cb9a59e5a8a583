package app.sdk.kit.core;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service: writes each event to the log, nothing else.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void event(String name) {
        Log.i("Analytics", name);
    }

    public static void track(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
    }
}
