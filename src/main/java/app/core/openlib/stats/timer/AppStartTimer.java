package app.core.openlib.stats.timer;

import app.sdk.kit.util.StopWatch;

/**
 * The time since the app process started (the Application starts it).
 */
public final class AppStartTimer {
    private static final StopWatch WATCH = new StopWatch();

    private AppStartTimer() {
    }

    public static StopWatch get() {
        return WATCH;
    }
}
