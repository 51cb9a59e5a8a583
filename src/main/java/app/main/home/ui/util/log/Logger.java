package app.main.home.ui.util.log;

import app.base.common.core.log.vlog.VLog;

/**
 * Debug log under a tag.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        VLog.tag(tag).d(msg);
    }
}
