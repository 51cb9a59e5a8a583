package app.common.time.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Time helpers for the update schedules. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The calendar's time as "yyyy-MM-dd HH:mm:ss". */
    public static String format(Calendar c) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(c.getTimeZone());
        return format.format(c.getTime());
    }

    /** Minutes from now until the clock next shows the target minute (1 to 60). */
    public static int computeDelay(int targetMinute) {
        int minutes = (targetMinute - Calendar.getInstance().get(Calendar.MINUTE) + 60) % 60;
        return minutes == 0 ? 60 : minutes;
    }
}
