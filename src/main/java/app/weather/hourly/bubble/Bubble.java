/*
 * Holds one bubble view, its optional text view, a visibility flag and an integer type as a plain
 * value object. Equality and hashing cover all four fields, so two Bubbles match only when they
 * hold equal View and TextView objects and the same flag and type.
 */
package app.weather.hourly.bubble;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class Bubble {
    public boolean visibility;
    public int type;
    public View view;
    public TextView textIv;

    public Bubble(boolean visibility, int type, View view, TextView textIv) {
        // Only view is checked for null; textIv may be null, and equals, hashCode and toString all
        // tolerate that.
        Intrinsics.checkNotNullParameter(view, "view");
        this.visibility = visibility;
        this.type = type;
        this.view = view;
        this.textIv = textIv;
    }

    public final int getType() {
        return this.type;
    }

    public final View getView() {
        return this.view;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof Bubble) && this.visibility == ((Bubble) obj).visibility && this.type == ((Bubble) obj).type && Intrinsics.areEqual(this.view, ((Bubble) obj).view) && Intrinsics.areEqual(this.textIv, ((Bubble) obj).textIv)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields together with the multiplier 31, counting visibility as 1 or 0. For
        // example, visible with type 2 gives (1*31+2)*31 = 1023 before the view hash is added; a
        // null view or text view adds 0.
        int visible = this.visibility ? 1 : 0;
        int i = ((visible * 31) + this.type) * 31;
        View view = this.view;
        int textHash = 0;
        int hashCode = (i + (view != null ? view.hashCode() : 0)) * 31;
        TextView textView = this.textIv;
        if (textView != null) {
            textHash = textView.hashCode();
        }
        return hashCode + textHash;
    }

    @Override
    public String toString() {
        return "Bubble(visibility=" + this.visibility + ", type=" + this.type + ", view=" + this.view + ", textIv=" + this.textIv + ")";
    }
}
