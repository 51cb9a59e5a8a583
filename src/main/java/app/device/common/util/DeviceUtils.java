package app.device.common.util;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Android 10 and later hold back activity starts from the background, so a start waits. */
    public static boolean needsLaunchDelay() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
