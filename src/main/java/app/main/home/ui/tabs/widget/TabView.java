/*
 * Builds its views in code. A centred vertical column of icon and title fills the frame, and a
 * badge text, hidden at first, sits over its top-right corner. setMResId and setMName store the
 * icon resource and name and show them. setBadge shows either a bare dot or a count, and
 * setSelected passes the selection to the icon and recolours the title.
 */
package app.main.home.ui.tabs.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A bottom tab: icon above title, with a red badge dot or count at the top right.
 */
public final class TabView extends FrameLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;
    private int mResId;
    private String mName;

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(11);
        column.addView(icon);
        column.addView(title);
        // Added before the badge, so the badge, added later, is drawn on top of it.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(9);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        // The 24-pixel minimum size keeps an empty badge visible as a round dot.
        badge.setMinWidth(24);
        badge.setMinHeight(24);
        badge.setVisibility(View.GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Kotlin's default-argument form: bit 1 of mask drops attrs, bit 2 drops defStyleAttr. */
    public TabView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 passes null attrs but keeps defStyleAttr, and mask 6 calls
        // this(context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public void setMResId(int resId) {
        mResId = resId;
        setImageResource(resId);
    }

    public void setMName(String name) {
        mName = name;
        setText(name);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String text) {
        title.setText(text);
    }

    public CharSequence getText() {
        return title.getText();
    }

    public void setBadge(boolean show) {
        // Clears the text so an earlier count never shows inside the dot.
        badge.setText("");
        badge.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the count, or hides the badge for 0 or less. */
    public void setBadge(int count) {
        // For example, 3 shows "3", while 0 or -1 clears the text and hides the badge.
        badge.setText(count > 0 ? String.valueOf(count) : "");
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        // Selected titles are opaque blue and others opaque grey, given as ARGB values.
        title.setTextColor(selected ? 0xFF1E88E5 : 0xFF757575);
    }
}
