package app.lockscreen;

/** The lock screen's test modes, from the "lock" section of the shipped settings. */
public final class LockMode {
    private LockMode() {
    }

    /** Local test mode starts the lock flow at screen off and shows the screen-off page. */
    public static boolean isLocalTest() {
        return LockConfig.settings().isLocalTest();
    }

    public static boolean isLockHomeScreen() {
        return LockConfig.settings().isHomeScreen();
    }
}
