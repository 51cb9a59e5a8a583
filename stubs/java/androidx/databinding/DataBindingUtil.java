package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding), which no
 * registry serves. A bound layout names its binding class in its root view's android:tag (the
 * real runtime maps a generated tag instead); the class has a public (View root) constructor.
 */
public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    /** Inflates the layout and binds its root. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The binding named by the root's tag, over that root. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        try {
            return (T) Class.forName(String.valueOf(tag)).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("View is not a binding layout, tag: " + tag, e);
        }
    }
}
