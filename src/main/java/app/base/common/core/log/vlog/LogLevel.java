package app.base.common.core.log.vlog;

/**
 * Which log levels are written: 0 verbose, 1 debug, 2 info, 3 warn, 4 error.
 */
public final class LogLevel {
    private static volatile int minLevel = 0;

    private LogLevel() {
    }

    public static boolean isEnabled(int level) {
        return level >= minLevel;
    }
}
