package app.sdk.core.module.state;

import android.os.SystemClock;

/**
 * The screen's state from the screen broadcasts. An unlock is aborted when the screen turns off
 * again after turning on without the user unlocking; the next screen on clears it.
 */
public final class ScreenStateTracker {
    private static final ScreenStateTracker INSTANCE = new ScreenStateTracker();
    private boolean screenOn = true;
    private boolean presented;
    private boolean aborted;
    private long screenOnAt;
    private int unlockCount;
    private int homeUnlockCount;

    private ScreenStateTracker() {
    }

    public static ScreenStateTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onScreenOn() {
        screenOn = true;
        presented = false;
        aborted = false;
        screenOnAt = SystemClock.elapsedRealtime();
    }

    public synchronized void onScreenOff() {
        if (screenOn && !presented && screenOnAt > 0) {
            aborted = true;
        }
        screenOn = false;
    }

    public synchronized void onUserPresent() {
        presented = true;
    }

    /** Milliseconds since the screen last turned on. */
    public synchronized long getScreenOnElapsed() {
        return SystemClock.elapsedRealtime() - screenOnAt;
    }

    public synchronized boolean isPresented() {
        return presented;
    }

    public synchronized boolean isAborted() {
        return aborted;
    }

    public synchronized void recordUnlock() {
        unlockCount++;
    }

    public synchronized void recordHomeUnlock() {
        homeUnlockCount++;
    }
}
