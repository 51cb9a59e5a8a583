package app.lock.core.ui.builder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * How a pop-up style lays out its section of the pop-up page: its gravity on the page
 * (Gravity.CENTER, Gravity.BOTTOM), padding, width, title and close button.
 */
public final class PopupBuilder {
    private int gravity = Gravity.CENTER;
    private final int[] padding = new int[4];
    private boolean fullWidth;
    private boolean showTitle = true;
    private boolean showClose = true;

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /** Applies the layout to a section placed in a FrameLayout, with its title and close views. */
    public void apply(View section, View title, View close) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) section.getLayoutParams();
        params.gravity = gravity;
        params.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        section.setLayoutParams(params);
        section.setPadding(padding[0], padding[1], padding[2], padding[3]);
        title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }
}
