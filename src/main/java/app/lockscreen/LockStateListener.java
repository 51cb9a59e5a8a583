/*
 * Callback contract for lock-screen shown, hidden, enabled-state, error and unlock events.
 */
package app.lockscreen;

public interface LockStateListener {
    void onShown();

    void onHidden();

    void onLockChanged(boolean enabled);

    void onError(Throwable throwable);

    void onUnlocked();
}
