package app.sdk.kit.util;

import android.os.SystemClock;

/**
 * Measures the time from start() to stop(), or to now while running.
 */
public final class StopWatch {
    private long startAt;
    private long stopAt = -1;

    public void start() {
        startAt = SystemClock.elapsedRealtime();
        stopAt = -1;
    }

    public void stop() {
        stopAt = SystemClock.elapsedRealtime();
    }

    public long elapsedMillis() {
        return (stopAt < 0 ? SystemClock.elapsedRealtime() : stopAt) - startAt;
    }
}
