package app.lockscreen;

import android.util.Log;

/**
 * Stand-in for the lock screen's statistics service: writes each event to the log, nothing else.
 */
public final class LockStats {
    public static final LockStats INSTANCE = new LockStats();

    private LockStats() {
    }

    private static void log(String event) {
        Log.i("LockStats", event);
    }

    public void onSwitchError(Throwable e) {
        log("switch error " + e);
    }

    public void onSplashSwitch(Boolean on) {
        log("splash switch " + on);
    }

    public void onScreenOff() {
        log("screen off");
    }

    public void onScreenOn() {
        log("screen on");
    }

    public void onUserPresent() {
        log("user present");
    }
}
