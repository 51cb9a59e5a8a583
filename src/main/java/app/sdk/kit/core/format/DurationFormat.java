package app.sdk.kit.core.format;

import java.util.Locale;

/**
 * Formats a duration in milliseconds as seconds with one decimal, e.g. 1234 gives "1.2s".
 */
public final class DurationFormat {
    private DurationFormat() {
    }

    public static String format(long millis) {
        return String.format(Locale.US, "%.1fs", millis / 1000.0);
    }
}
