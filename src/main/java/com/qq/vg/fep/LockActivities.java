/*
 * Hands out the lock page classes through one shared instance.
 */
package com.qq.vg.fep;

import android.app.Activity;

/** The pages the lock screen starts. */
public final class LockActivities {
    public static final LockActivities INSTANCE = new LockActivities();

    private LockActivities() {
    }

    public Class<? extends Activity> getLockActivity() {
        return LockActivity.class;
    }

    /**
     * ScreenOffActivity is a LockActivity subclass that adds nothing.
     */
    public Class<? extends Activity> getScreenOffActivity() {
        return ScreenOffActivity.class;
    }
}
