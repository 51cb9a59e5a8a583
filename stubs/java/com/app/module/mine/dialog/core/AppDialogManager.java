package com.app.module.mine.dialog.core;

import androidx.fragment.app.FragmentActivity;

import android.util.Log;

/**
 * Stand-in for the app-promotion dialog of the ad service: it has no app to promote, so show()
 * shows nothing.
 */
public final class AppDialogManager {
    private static final AppDialogManager INSTANCE = new AppDialogManager();

    private AppDialogManager() {
    }

    public static AppDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(FragmentActivity activity, boolean force) {
        Log.i("AppDialogManager", "no app to promote");
    }
}
