/*
 * Routes the app's log lines through a ProvidedAction that owns one tag. The static methods write
 * through one shared action under "VLog", while tag, forTag and scoped make new actions. Every
 * named level method ends in log(level, msg), which checks LogLevel and then hands the line to
 * Android's Log.
 */
package app.base.common.core.log.vlog;

import android.util.Log;

/**
 * The app's log: VLog.d(...) writes under the default tag, VLog.tag(t) / scoped(s) / forTag(t)
 * give a ProvidedAction that writes under its own tag.
 */
public final class VLog {
    public static final String DEFAULT_TAG = "VLog";
    /**
     * Made once and shared by the static v/d/i/w/e methods, so they never build an action per
     * call.
     */
    private static final ProvidedAction DEFAULT = new ProvidedAction(DEFAULT_TAG);

    private VLog() {
    }

    /**
     * Returns a new action on each call. An action holds only its tag, so two actions made for the
     * same tag write alike.
     */
    public static ProvidedAction tag(String tag) {
        return new ProvidedAction(tag);
    }

    public static ProvidedAction forTag(String tag) {
        return tag(tag);
    }

    /** A log whose tag is the default tag with the scope appended, e.g. "VLog:ul". */
    public static ProvidedAction scoped(String scope) {
        // For example, scoped("power") gives the tag "VLog:power".
        return new ProvidedAction(DEFAULT_TAG + ":" + scope);
    }

    public static void v(String msg) {
        DEFAULT.v(msg);
    }

    public static void d(String msg) {
        DEFAULT.d(msg);
    }

    public static void i(String msg) {
        DEFAULT.i(msg);
    }

    public static void w(String msg) {
        DEFAULT.w(msg);
    }

    public static void e(String msg) {
        DEFAULT.e(msg);
    }

    public static final class ProvidedAction {
        private final String tag;

        public ProvidedAction(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void log(int level, String msg) {
            if (LogLevel.isEnabled(level)) {
                // Levels 0 to 4 are shifted by Log.VERBOSE (2) onto Android's priorities 2 to 6,
                // so level 3 prints at priority 5, Log.WARN. String.valueOf turns a null message
                // into the text "null".
                Log.println(Log.VERBOSE + level, tag, String.valueOf(msg));
            }
        }

        public void log(String msg) {
            // Calls this action's own d, so the line goes out at debug under this action's tag,
            // not the default one.
            d(msg);
        }

        public void v(String msg) {
            log(0, msg);
        }

        public void d(String msg) {
            log(1, msg);
        }

        public void i(String msg) {
            log(2, msg);
        }

        public void w(String msg) {
            log(3, msg);
        }

        public void e(String msg) {
            log(4, msg);
        }

        public void e(Throwable t, String msg) {
            // The stack trace text follows the message on a new line, in one error entry.
            e(msg + '\n' + Log.getStackTraceString(t));
        }

        public void printf(String format, Object... args) {
            // String.format uses the default locale, and a format that does not match its
            // arguments throws before anything is logged.
            d(String.format(format, args));
        }

        public void debug(String msg) {
            d(msg);
        }

        public void info(String msg) {
            i(msg);
        }

        public void warn(String msg) {
            w(msg);
        }

        public void error(String msg) {
            e(msg);
        }
    }
}
