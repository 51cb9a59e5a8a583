/*
 * Shows text as a short toast using AppContext.get's context; call it from a thread with a Looper.
 */
package app.util.ui.widget.toast;

import android.widget.Toast;

import app.base.common.util.android.context.AppContext;

/**
 * Shows a short toast.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
    }
}
