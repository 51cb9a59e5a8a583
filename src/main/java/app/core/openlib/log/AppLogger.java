/*
 * Sends debug messages to VLog under a tag the caller gives; INSTANCE holds no state.
 */
package app.core.openlib.log;

import app.base.common.core.log.vlog.VLog;

/**
 * Logs under a tag.
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static void log(String tag, String msg) {
        VLog.tag(tag).d(msg);
    }
}
