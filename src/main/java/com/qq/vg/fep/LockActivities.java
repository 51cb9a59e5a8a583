package com.qq.vg.fep;

/** The pages the lock screen starts. */
public final class LockActivities {
    public static final LockActivities INSTANCE = new LockActivities();

    private LockActivities() {
    }

    public Class<?> getLockActivity() {
        return LockActivity.class;
    }

    public Class<?> getScreenOffActivity() {
        return ScreenOffActivity.class;
    }
}
