/*
 * Converts dp to pixels using the display density from AppContext.get's resources, rounding to
 * nearest: 10dp at density 2.75 gives 27.5, so 28.
 */
package app.util.ui.display;

import app.base.common.util.android.context.AppContext;

/** Screen unit conversions. */
public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public int dpToPx(float dp) {
        return Math.round(dp * AppContext.get().getResources().getDisplayMetrics().density);
    }
}
