package app.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.qq.f.p.CallState;
import com.qq.vg.fep.LockActivities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import o00ooooO.o00Ooo00.o00Ooo00.OO0O000.o00Ooo00;
import o00ooooO.o00Ooo00.o00Ooo00.OO0O000.o0OooO0_2;
import o00ooooO.o00Ooo00.o00Ooo00.OO0O000.o0o0O0;
import o00ooooO.o00Ooo00.o00Ooo00.o00Ooo00.oOoo000O.ooO0o00;
import o00ooooO.o00Ooo00.o00Ooo00.ooO0o00.oO0Oo00o;

import app.base.common.util.android.context.AppContext;
import app.device.common.util.DeviceUtils;
import app.sdk.core.common.ActivityTracker;
import app.sdk.core.common.DebugConfig;
import app.sdk.core.common.EventReporter;
import app.sdk.core.launch.starter.ActivityStarter;
import app.sdk.core.module.intent.IntentDecorator;
import app.sdk.core.module.state.ScreenStateTracker;
import app.sdk.core.screen.guard.BlockChecker;
import app.sdk.core.screen.lockscreen.task.LockTask;
import app.sdk.core.screen.lockscreen.task.LockTaskScheduler;

/**
 * Listens for screen broadcasts and runs config checks before starting the lock activity. Every
 * failed check reports B_lock_screen_fail with its own errCode.
 */
public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Set by getInstance; volatile so the double-checked creation publishes a fully built
     * receiver.
     */
    public static volatile LockScreenReceiver instance;
    /**
     * Only true while a show was requested; tryShowLock starts the lock screen only when set.
     */
    public boolean pendingShow = false;

    public static void notifyUnlockDone(LockScreenReceiver receiver) {
        receiver.onUnlockDone();
    }

    private void checkNotBlocked() throws Throwable {
        if (BlockChecker.isBlocked(AppContext.INSTANCE.get())) {
            LockLog.getLog().i("block by R");
            EventReporter.report("B_lock_screen_fail", buildErrorParams(236));
        } else {
            checkConsiderLock();
        }
    }

    /**
     * A false count stops the chain with a report. Failures in the next step are printed, not
     * rethrown. A null value throws on unboxing.
     */
    private void runIfCountAllowed(o00Ooo00 next, Boolean countAllowed) throws Throwable {
        if (!countAllowed) {
            LockLog.getLog().i("count l");
            EventReporter.report("B_lock_screen_fail", buildErrorParams(140));
            return;
        }
        try {
            next.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Both actions are empty; lockAction becomes the onUnlockSuccess passed down the chain.
     */
    private void runPendingTasks() {
        Activity activity = ActivityTracker.Companion.getInstance().getTopActivity();
        o00Ooo00 beforeLock = () -> {
        };
        o00Ooo00 lockAction = () -> {
        };
        try {
            beforeLock.run();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        runLockSequence(lockAction);
    }

    /**
     * Clears pendingShow first so a stale request cannot start the activity. Only
     * checkConsiderLock and handleConsiderResult set it again.
     */
    public final void runLockSequence(o00Ooo00 onUnlockSuccess) {
        LockLog.getLog().d("s-ls-a");
        pendingShow = false;
        // Steps run outermost first: daily switch, count limit, splash switch, lock switch, block check.
        o00Ooo00 checkBlocked = () -> checkNotBlocked();
        o00Ooo00 unlockSwitchStep = () -> runIfUnlockSwitchOn(checkBlocked);
        o00Ooo00 unlockChainStep = () -> runUnlockChain(onUnlockSuccess, unlockSwitchStep);
        o00Ooo00 countStep = () -> runIfDeviceUnlocked(unlockChainStep);
        o00Ooo00 start = () -> runAfterSwitchCheck(countStep);
        try {
            start.run();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Gates on LockConfig.countAllowed(). Errors from that source are dropped, so the chain stops
     * silently.
     */
    private void runIfDeviceUnlocked(o00Ooo00 onSliderPass) throws Throwable {
        LockConfig.INSTANCE.countAllowed().o0OoOoOO(countAllowed -> runIfCountAllowed(onSliderPass, countAllowed),
                throwable -> {
        });
    }

    /**
     * Switch errors are reported through onSwitchError before runIfSplashSwitchOn sees the value.
     */
    private void runUnlockChain(o00Ooo00 action, o00Ooo00 onSplashOn) throws Throwable {
        LockConfig.INSTANCE.splashSwitch()
                .oooOoooo(e -> onSwitchError(e))
                .oOOooo00(Boolean.FALSE)
                .ooOoO0(action)
                .oo0Ooo(unlockOk -> runIfSplashSwitchOn(onSplashOn, unlockOk),
                        throwable -> {
                });
    }

    private void runAfterSwitchCheck(o00Ooo00 onSwitchOn) throws Throwable {
        LockConfig.INSTANCE.dailySwitch().o0OoOoOO(dailySwitchOn -> runIfDailyAllowed(onSwitchOn, dailySwitchOn), throwable -> {
        });
    }

    private void runIfDailyAllowed(o00Ooo00 onDailyAllowed, Boolean dailySwitchOn) throws Throwable {
        if (!dailySwitchOn) {
            LockLog.getLog().i("d-s");
            EventReporter.report("B_lock_screen_fail", buildErrorParams(4));
            return;
        }
        try {
            onDailyAllowed.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onSwitchError(Throwable e) throws Throwable {
        EventReporter.report("B_lock_screen_fail", buildErrorParams(6));
        LockLog.getLog().e(e, "kl switch error");
        LockStats.INSTANCE.onSwitchError(e);
    }

    private void runIfAdSwitchOn(Runnable onAdOn, Boolean adSwitchOn) throws Throwable {
        if (!adSwitchOn) {
            LockLog.getLog().w("lock splash & unlock ad switch off");
            EventReporter.report("B_lock_screen_fail", buildErrorParams(2));
            return;
        }
        onAdOn.run();
    }

    /**
     * Stats record the raw switch value before isForced() can override it.
     */
    private void runIfSplashSwitchOn(o00Ooo00 onSplashOn, Boolean unlockOk)
            throws Throwable {
        LockStats.INSTANCE.onSplashSwitch(unlockOk);
        if (unlockOk || LockConfig.INSTANCE.isForced()) {
            LockLog.getLog().d("NEWS_SPLASH_SWITCH_ON");
            onSplashOn.run();
            return;
        }
        LockLog.getLog().i("s off");
        EventReporter.report("B_lock_screen_fail", buildErrorParams(3));
    }

    /**
     * With the lock switch off, the block check never runs.
     */
    private void runIfUnlockSwitchOn(o00Ooo00 onUnlockOn) throws Throwable {
        if (LockConfig.INSTANCE.isLockEnabled()) {
            onUnlockOn.run();
        } else {
            EventReporter.report("B_lock_screen_fail", buildErrorParams(131));
        }
    }

    /**
     * Forced mode skips both the consider flag and the 24h check. Otherwise the lock is shown only
     * when both are false. Example: flag false, last show 25h ago, gives false || false and shows.
     * At 2h ago it gives true and is skipped with code 5.
     */
    public final void checkConsiderLock() {
        LockConfig config = LockConfig.INSTANCE;
        if (config.isForced()) {
            pendingShow = true;
            tryShowLock();
            return;
        }
        final long currentTs = System.currentTimeMillis();
        oO0Oo00o<Boolean> considerSource = oO0Oo00o.o0O0o0o0(config.considerFlag(),
                config.lastShowTime().o00ooooO(new o0OooO0_2<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long ts) throws Throwable {
                        // More than 24h apart: mark as expired and report false.
                        if (Math.abs(currentTs - ts) >= TimeUnit.HOURS.toMillis(24L)) {
                            LockConfig.INSTANCE.setConsiderExpired(true);
                            return false;
                        }
                        return true;
                    }
                }),
                new o0o0O0<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean o00Ooo00(Boolean first, Boolean second) throws Throwable {
                        return first || second;
                    }
                });
        considerSource.oo0O0oOO(ooO0o00.ooO0o00()).oOOooo00(Boolean.FALSE)
                .oo0Ooo(consider -> handleConsiderResult(consider),
                        throwable -> LockLog.getLog().e(throwable, "consider sl error"));
    }

    /**
     * true means suppress; only false marks a pending show.
     */
    private void handleConsiderResult(Boolean consider) throws Throwable {
        if (consider) {
            LockLog.getLog().i("u-c-n");
            EventReporter.report("B_lock_screen_fail", buildErrorParams(5));
            return;
        }
        pendingShow = true;
        tryShowLock();
    }

    /**
     * When interrupted, pendingShow stays set, so a later call can still start the lock screen.
     */
    public final void tryShowLock() {
        if (isLockScreenInterrupted()) {
            onLockPresented();
            return;
        }
        if (pendingShow) {
            startLockScreen();
            pendingShow = false;
        }
    }

    public final void onLockPresented() {
    }

    /**
     * presented is logged only and never affects the result. A call and an abort each send their
     * own report.
     */
    public final boolean isLockScreenInterrupted() {
        boolean callState = CallState.isInCall();
        boolean presented = ScreenStateTracker.getInstance().isPresented();
        boolean overAbort = ScreenStateTracker.getInstance().isAborted();
        boolean result = callState || overAbort;
        if (result) {
            LockLog.getLog().printf("ls interrupted. c: %b, p: %b, a: %b", callState, presented, overAbort);
        }
        if (callState) {
            EventReporter.report("B_lock_screen_fail", buildErrorParams(7));
        }
        if (overAbort) {
            EventReporter.report("B_lock_screen_fail", buildErrorParams(9));
        }
        return result;
    }

    public static LockScreenReceiver getInstance() {
        if (null == instance) {
            synchronized (LockScreenReceiver.class) {
                if (null == instance) {
                    instance = new LockScreenReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Both lambdas share one bundle. The task id is written before the task can run startSplash,
     * which reads it.
     */
    public final void startLockScreen() {
        Bundle bundle = new Bundle();
        Runnable startSplash = () -> startSplashActivity(bundle);
        Runnable scheduleTask = () -> {
            LockTask task = new LockTask("djl", 2);
            bundle.putInt("lk_taskid", task.getId());
            task.setAction(startSplash);
            LockTaskScheduler.INSTANCE.schedule(task);
        };
        if (!DeviceUtils.needsLaunchDelay()) {
            scheduleTask.run();
        } else {
            // Devices that need it wait 500 ms before scheduling.
            ooO0o00.ooO0o00().OO0O000(scheduleTask, 500L, TimeUnit.MILLISECONDS);
        }
    }

    private void startSplashActivity(Bundle bundle) {
        Class<? extends Activity> lockActivityClass = getLockActivityClass();
        Intent originIntent = new Intent(ContextHolder.get(), lockActivityClass);
        // Extras are attached only when the bundle holds something.
        if (!bundle.isEmpty()) {
            originIntent.putExtras(bundle);
        }
        if (!launchIntent(originIntent)) {
            EventReporter.report("B_lock_screen_fail", buildErrorParams(10));
        }
        // B_lock_screen_start is reported after every launch attempt.
        EventReporter.report("B_lock_screen_start", emptyParams());
    }

    public final boolean launchIntent(Intent originIntent) {
        String clz;
        // The component name is computed only for the debug log.
        if (DebugConfig.INSTANCE.isDebug()) {
            ComponentName component = originIntent.getComponent();
            clz = component == null ? null : component.getClassName();
            LockLog.getLog().d("ja,l=" + isKeyguardLocked() + ",clz=" + clz);
        }
        IntentDecorator.INSTANCE.decorate(originIntent);
        ActivityStarter.INSTANCE.start(AppContext.INSTANCE.get(), originIntent);
        return true;
    }

    public boolean isKeyguardLocked() {
        // "keyguard" is the KEYGUARD_SERVICE name. A missing manager counts as unlocked.
        KeyguardManager keyguardManager = (KeyguardManager) AppContext.INSTANCE.get().getSystemService("keyguard");
        if (keyguardManager != null) {
            return keyguardManager.isKeyguardLocked();
        }
        return false;
    }

    public final Class<? extends Activity> getLockActivityClass() {
        // Local test mode launches the screen-off activity instead of the lock activity.
        boolean localTest = LockMode.isLocalTest();
        if (!localTest) {
            return (Class<? extends Activity>) LockActivities.INSTANCE.getLockActivity();
        }
        return (Class<? extends Activity>) LockActivities.INSTANCE.getScreenOffActivity();
    }

    public Map<String, String> emptyParams() {
        return Collections.emptyMap();
    }

    public final Map<String, String> buildErrorParams(int errorCode) {
        LockLog.getLog().w("need common analyse params. ec: " + errorCode);
        HashMap<String, String> map = new HashMap<>(4);
        map.put("errCode", String.valueOf(errorCode));
        return map;
    }

    /**
     * A failure in handleSystemAction is logged so listeners still receive the intent. Each
     * listener's exception is caught on its own.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        LockLog.logMsg("ls->action=" + intent.getAction());
        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            EventReporter.report("B_lock_screen_receive_screenoff", emptyParams());
            onScreenOffEvent();
        }
        try {
            handleSystemAction(intent);
        } catch (Throwable t) {
            LockLog.INSTANCE.getDefaultLog().e(t, "ls onReceive:" + t.toString());
        }
        for (LockConfig.ReceiverListener receiver : LockConfig.INSTANCE.getReceivers()) {
            try {
                receiver.onReceive(context, intent);
            } catch (Exception e) {
                LockLog.INSTANCE.getDefaultLog().e(e, "ls error on dispatch receive to:" + receiver);
            }
        }
    }

    public final void handleSystemAction(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        LockLog.getLog().d("lsr->:" + intent.getAction());
        switch (action) {
            case "android.intent.action.SCREEN_OFF":
                try {
                    // A tracker failure is swallowed so stats are still recorded.
                    ScreenStateTracker.getInstance().onScreenOff();
                } catch (Exception e) {
                }
                boolean localTest = LockMode.isLocalTest();
                // In local test mode the lock flow starts at screen off; otherwise it starts at
                // user present.
                if (localTest) {
                    handleScreenOff();
                }
                LockStats.INSTANCE.onScreenOff();
                break;
            case "android.intent.action.SCREEN_ON":
                ScreenStateTracker.getInstance().onScreenOn();
                onScreenOn();
                LockStats.INSTANCE.onScreenOn();
                break;
            case "android.intent.action.USER_PRESENT":
                onUserPresent();
                break;
        }
    }

    public void onScreenOn() {
    }

    public final void onScreenOffEvent() {
    }

    public final void onUnlockDone() {
    }

    public void onUserPresent() {
        ScreenStateTracker tracker = ScreenStateTracker.getInstance();
        // A USER_PRESENT with a screen-on elapsed under 1500 is ignored entirely: no unlock
        // record, no stats.
        if (tracker.getScreenOnElapsed() < 1500) {
            LockLog.getLog().d("onUserPresent, too fast");
            return;
        }
        tracker.onUserPresent();
        tracker.recordUnlock();
        boolean lockHomeScreen = LockMode.isLockHomeScreen();
        if (lockHomeScreen) {
            tracker.recordHomeUnlock();
        }

        runShowWhenLocked();
        boolean localTest = LockMode.isLocalTest();
        if (!localTest) {
            handleScreenOff();
        }
        LockStats.INSTANCE.onUserPresent();
    }

    /**
     * Requires API 27 for setShowWhenLocked. The flag is set only around notifyUnlockDone and then
     * cleared on the same top activity.
     */
    public final void runShowWhenLocked() {
        Runnable onShowWhenLockedDone = () -> {
            Activity activity = ActivityTracker.Companion.getInstance().getTopActivity();
            if (activity != null && Build.VERSION.SDK_INT >= 27) {
                activity.setShowWhenLocked(true);
            }
            notifyUnlockDone(LockScreenReceiver.this);
            if (activity != null && Build.VERSION.SDK_INT >= 27) {
                activity.setShowWhenLocked(false);
            }
        };
        // Only true runs the callback; false and errors only log.
        LockConfig.INSTANCE.unlockAdSwitch().oo0O0oOO(ooO0o00.ooO0o00()).oo0Ooo(allAllowed -> {
            if (!allAllowed) {
                LockLog.getLog().w("u-s-of");
            } else {
                onShowWhenLockedDone.run();
            }
        }, throwable -> {
            LockLog.getLog().w("u-s-of:" + throwable.getMessage());
        });
    }

    /**
     * Either the lock splash switch or the unlock ad switch is enough. Both off reports code 2,
     * and errors are dropped.
     */
    public void handleScreenOff() {
        EventReporter.report("B_lock_screen_onaction_screenoff", emptyParams());
        Runnable pendingTasks = () -> runPendingTasks();
        LockConfig config = LockConfig.INSTANCE;
        oO0Oo00o<Boolean> adSwitch = oO0Oo00o.o0O0o0o0(config.lockSplashSwitch(), config.unlockAdSwitch(),
                new o0o0O0<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean o00Ooo00(Boolean first, Boolean second) throws Throwable {
                        return Boolean.valueOf(first.booleanValue() || second.booleanValue());
                    }
                });
        adSwitch.oo0O0oOO(ooO0o00.ooO0o00()).oo0Ooo(adAllowed -> runIfAdSwitchOn(pendingTasks, adAllowed),
                throwable -> {
                });
    }
}
