package app.lock.core.data.config;

import app.lock.core.data.config.model.LockStyleType;

/**
 * The "lock" section of the shipped settings: the lock-screen switches, the daily show limit,
 * the test modes and the pop-up style. An absent value is off (or 0).
 */
public final class LockConfig {
    private boolean daily;
    private boolean splash;
    private boolean lock;
    private boolean lockSplash;
    private boolean unlockAd;
    private boolean forced;
    private boolean consider;
    private boolean localTest;
    private boolean homeScreen;
    private int maxCount;
    private LockStyleType styleType;

    public boolean isDaily() {
        return daily;
    }

    public boolean isSplash() {
        return splash;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isLockSplash() {
        return lockSplash;
    }

    public boolean isUnlockAd() {
        return unlockAd;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isConsider() {
        return consider;
    }

    public boolean isLocalTest() {
        return localTest;
    }

    public boolean isHomeScreen() {
        return homeScreen;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public LockStyleType getStyleType() {
        return styleType;
    }
}
