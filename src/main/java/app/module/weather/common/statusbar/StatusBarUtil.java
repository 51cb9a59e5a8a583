package app.module.weather.common.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * The look of the status bar's icons.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Light mode shows dark icons, for a light page behind the status bar. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
