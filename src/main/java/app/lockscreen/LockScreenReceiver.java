/*
 * Decides, on screen broadcasts, whether to launch the lock activity by chaining asynchronous
 * config checks. handleScreenOff runs on screen-off in local-test mode and on user-present
 * otherwise. It passes through runPendingTasks into runLockSequence, where each step either calls
 * the next Action or reports B_lock_screen_fail with its own error code. The last step,
 * checkConsiderLock, sets the shared pendingShow flag and calls tryShowLock. tryShowLock schedules
 * a task that starts the lock activity. Every broadcast is also forwarded to the listeners from
 * LockConfig.getReceivers.
 */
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import app.base.common.util.android.context.AppContext;
import app.device.common.util.DeviceUtils;
import app.sdk.core.common.ActivityTracker;
import app.sdk.core.common.DebugConfig;
import app.sdk.core.common.EventReporter;
import com.app.client.main.lock.task.LkScreenTask;
import com.app.client.main.lock.task.LockTaskScheduler;
import app.sdk.core.launch.starter.ActivityStarter;
import app.sdk.core.module.intent.IntentDecorator;
import app.sdk.core.module.state.ScreenStateTracker;
import app.sdk.core.screen.guard.BlockChecker;

public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built receiver
     * to other threads.
     */
    public static volatile LockScreenReceiver instance;
    /**
     * Set by checkConsiderLock and cleared by runLockSequence or after startLockScreen, so one
     * decision yields at most one launch per tryShowLock.
     */
    public boolean pendingShow = false;

    /**
     * Final gate of the chain: when BlockChecker reports a block it stops here, otherwise the
     * 24-hour consider check runs.
     */
    private void checkNotBlocked() throws Throwable {
        if (BlockChecker.isBlocked(AppContext.INSTANCE.get())) {
            LockLog.getLog().i("block by R");
            EventReporter.report("B_lock_screen_fail", buildErrorParams(236));
        } else {
            checkConsiderLock();
        }
    }

    /**
     * Count-limit gate; an exception from next is only printed, so it never reaches the Rx error
     * handler.
     */
    private void runIfCountAllowed(Action next, Boolean countAllowed) throws Throwable {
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

    private void runPendingTasks() {
        Activity activity = ActivityTracker.Companion.getInstance().getTopActivity();
        // Both actions are empty lambdas, and a failure in beforeLock is only printed, so
        // runLockSequence always runs afterwards.
        Action beforeLock = () -> {
        };
        Action lockAction = () -> {
        };
        try {
            beforeLock.run();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        runLockSequence(lockAction);
    }

    /**
     * onUnlockSuccess is not part of the gating; runUnlockChain attaches it with doAfterTerminate,
     * so it runs once the splash-switch Single finishes, whether the switch was on, off or failed.
     */
    public final void runLockSequence(Action onUnlockSuccess) {
        LockLog.getLog().d("s-ls-a");
        pendingShow = false;
        // Steps run outermost first: daily switch, count limit, splash switch, lock switch, block check.
        Action checkBlocked = () -> checkNotBlocked();
        Action unlockSwitchStep = () -> runIfUnlockSwitchOn(checkBlocked);
        Action unlockChainStep = () -> runUnlockChain(onUnlockSuccess, unlockSwitchStep);
        Action countStep = () -> runIfDeviceUnlocked(unlockChainStep);
        Action start = () -> runAfterSwitchCheck(countStep);
        try {
            start.run();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Errors from countAllowed are swallowed by the empty handler, so a failing lookup silently
     * ends the chain with no report.
     */
    private void runIfDeviceUnlocked(Action onSliderPass) throws Throwable {
        LockConfig.INSTANCE.countAllowed().subscribe(countAllowed -> runIfCountAllowed(onSliderPass, countAllowed),
                throwable -> {
        });
    }

    /**
     * A splash-switch error is reported through onSwitchError and then treated as off, which still
     * lets isForced push the chain on.
     */
    private void runUnlockChain(Action action, Action onSplashOn) throws Throwable {
        LockConfig.INSTANCE.splashSwitch()
                .doOnError(e -> onSwitchError(e))
                .onErrorReturnItem(Boolean.FALSE)
                .doAfterTerminate(action)
                .subscribe(unlockOk -> runIfSplashSwitchOn(onSplashOn, unlockOk),
                        throwable -> {
                });
    }

    /**
     * Entry step; as with the count check, an error from dailySwitch ends the chain without a
     * report.
     */
    private void runAfterSwitchCheck(Action onSwitchOn) throws Throwable {
        LockConfig.INSTANCE.dailySwitch().subscribe(dailySwitchOn -> runIfDailyAllowed(onSwitchOn, dailySwitchOn), throwable -> {
        });
    }

    private void runIfDailyAllowed(Action onDailyAllowed, Boolean dailySwitchOn) throws Throwable {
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

    /**
     * Reports the failure, logs it and records it in LockStats; the caller then turns the error
     * into false.
     */
    private void onSwitchError(Throwable e) throws Throwable {
        EventReporter.report("B_lock_screen_fail", buildErrorParams(6));
        LockLog.getLog().e(e, "kl switch error");
        LockStats.INSTANCE.onSwitchError(e);
    }

    /**
     * Both the lock-splash and unlock-ad switches off means reporting and skipping
     * runPendingTasks.
     */
    private void runIfAdSwitchOn(Runnable onAdOn, Boolean adSwitchOn) throws Throwable {
        if (!adSwitchOn) {
            LockLog.getLog().w("lock splash & unlock ad switch off");
            EventReporter.report("B_lock_screen_fail", buildErrorParams(2));
            return;
        }
        onAdOn.run();
    }

    /**
     * The switch value is recorded in LockStats before the decision; isForced overrides a false
     * value.
     */
    private void runIfSplashSwitchOn(Action onSplashOn, Boolean unlockOk)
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
     * Lock-enabled gate; when disabled it only reports and the block check never runs.
     */
    private void runIfUnlockSwitchOn(Action onUnlockOn) throws Throwable {
        if (LockConfig.INSTANCE.isLockEnabled()) {
            onUnlockOn.run();
        } else {
            EventReporter.report("B_lock_screen_fail", buildErrorParams(131));
        }
    }

    /**
     * Forced mode skips the time check and shows directly. Otherwise the result is the flag OR
     * "shown within 24h", and a true result means no lock. Example: flag false and last show 25h
     * ago gives false, so the lock shows and the consider state is marked expired; last show 2h
     * ago gives true and a report instead. Math.abs makes a future timestamp count by its distance
     * too. Because onErrorReturnItem follows observeOn, any upstream error becomes false and the
     * lock is shown.
     */
    public final void checkConsiderLock() {
        LockConfig config = LockConfig.INSTANCE;
        if (config.isForced()) {
            pendingShow = true;
            tryShowLock();
            return;
        }
        final long currentTs = System.currentTimeMillis();
        Single<Boolean> considerSource = Single.zip(config.considerFlag(),
                config.lastShowTime().map(new Function<Long, Boolean>() {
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
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean first, Boolean second) throws Throwable {
                        return first || second;
                    }
                });
        considerSource.observeOn(AndroidSchedulers.mainThread()).onErrorReturnItem(Boolean.FALSE)
                .subscribe(consider -> handleConsiderResult(consider),
                        throwable -> LockLog.getLog().e(throwable, "consider sl error"));
    }

    /**
     * Runs on the main thread because of observeOn in checkConsiderLock.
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
     * When interrupted, pendingShow is left as it is, so a later tryShowLock can still launch.
     * Otherwise the flag is cleared only after startLockScreen has been called.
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
     * Only an active call or an aborted state interrupts; the presented value is logged but does
     * not affect the result. Each cause gets its own report, so both may be sent at once.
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

    /**
     * Lazily creates the shared receiver once, locking only while the field is still null.
     */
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
     * The bundle is shared by both lambdas: scheduleTask writes the task id into it before handing
     * the task to LockTaskScheduler, so startSplash later sends that id as an extra. On devices
     * that need a launch delay, scheduling is postponed 500 ms on the main thread.
     */
    public final void startLockScreen() {
        Bundle bundle = new Bundle();
        Runnable startSplash = () -> startSplashActivity(bundle);
        Runnable scheduleTask = () -> {
            LkScreenTask task = new LkScreenTask("djl", 2);
            bundle.putInt("lk_taskid", task.getId());
            task.setAction(startSplash);
            LockTaskScheduler.INSTANCE.addTask(task);
        };
        if (!DeviceUtils.needsLaunchDelay()) {
            scheduleTask.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(scheduleTask, 500L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Extras are attached only when the bundle holds something, for example the lk_taskid written
     * by startLockScreen. The start event is reported after the failure check either way.
     */
    private void startSplashActivity(Bundle bundle) {
        Class<? extends Activity> lockActivityClass = getLockActivityClass();
        Intent originIntent = new Intent(AppContext.get(), lockActivityClass);
        if (!bundle.isEmpty()) {
            originIntent.putExtras(bundle);
        }
        if (!launchIntent(originIntent)) {
            EventReporter.report("B_lock_screen_fail", buildErrorParams(10));
        }
        EventReporter.report("B_lock_screen_start", emptyParams());
    }

    /**
     * The component class and keyguard state are computed only for the debug log. The intent is
     * decorated before being handed to ActivityStarter, and the method returns true after the
     * start call.
     */
    public final boolean launchIntent(Intent originIntent) {
        String clz;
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
        // A missing manager counts as unlocked.
        KeyguardManager keyguardManager = (KeyguardManager) AppContext.INSTANCE.get().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            return keyguardManager.isKeyguardLocked();
        }
        return false;
    }

    /**
     * Local-test mode swaps in the screen-off activity; normal mode uses the lock activity.
     */
    public final Class<? extends Activity> getLockActivityClass() {
        boolean localTest = LockMode.isLocalTest();
        if (!localTest) {
            return LockActivities.INSTANCE.getLockActivity();
        }
        return LockActivities.INSTANCE.getScreenOffActivity();
    }

    public Map<String, String> emptyParams() {
        return Collections.emptyMap();
    }

    /**
     * Every call also logs a warning carrying the code, so each failure report leaves a log line.
     */
    public final Map<String, String> buildErrorParams(int errorCode) {
        LockLog.getLog().w("need common analyse params. ec: " + errorCode);
        HashMap<String, String> map = new HashMap<>(4);
        map.put("errCode", String.valueOf(errorCode));
        return map;
    }

    /**
     * A null intent is ignored. A failure in handleSystemAction is logged and does not stop the
     * listener dispatch, and each listener is wrapped separately so one throwing listener does not
     * skip the rest.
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
                    // A tracker failure is ignored so that the local-test handling and LockStats
                    // still record the screen-off.
                    ScreenStateTracker.getInstance().onScreenOff();
                } catch (Exception e) {
                }
                boolean localTest = LockMode.isLocalTest();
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

    /**
     * An unlock that comes fewer than 1500 units of getScreenOnElapsed after screen-on is dropped
     * before any tracking. Otherwise the unlock is recorded, with an extra home-unlock record in
     * lock-home mode. The show-when-locked pass then runs, and outside local test the lock flow
     * starts here rather than on screen-off.
     */
    public void onUserPresent() {
        ScreenStateTracker tracker = ScreenStateTracker.getInstance();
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
     * Requires API 27 for setShowWhenLocked. The flag is set only around onUnlockDone and then
     * cleared on the same top activity.
     */
    public final void runShowWhenLocked() {
        Runnable onShowWhenLockedDone = () -> {
            Activity activity = ActivityTracker.Companion.getInstance().getTopActivity();
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(true);
            }
            onUnlockDone();
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(false);
            }
        };
        // onShowWhenLockedDone runs only when the unlock-ad switch emits true; it runs on the main
        // thread because it touches the top activity.
        LockConfig.INSTANCE.unlockAdSwitch().observeOn(AndroidSchedulers.mainThread()).subscribe(allAllowed -> {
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
     * Either switch being on is enough to continue. Errors from either Single are swallowed, so
     * nothing is reported or run.
     */
    public void handleScreenOff() {
        EventReporter.report("B_lock_screen_onaction_screenoff", emptyParams());
        Runnable pendingTasks = () -> runPendingTasks();
        LockConfig config = LockConfig.INSTANCE;
        Single<Boolean> adSwitch = Single.zip(config.lockSplashSwitch(), config.unlockAdSwitch(),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean first, Boolean second) throws Throwable {
                        return first || second;
                    }
                });
        adSwitch.observeOn(AndroidSchedulers.mainThread()).subscribe(adAllowed -> runIfAdSwitchOn(pendingTasks, adAllowed),
                throwable -> {
                });
    }
}
