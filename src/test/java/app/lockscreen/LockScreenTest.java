/*
 * Drives the lock-screen flow with screen-on, user-present and screen-off broadcasts. Each run
 * either starts a page or logs a "B_lock_screen_fail" event whose errCode the tests read from the
 * EventReporter log. Switches are flipped by editing the live settings tree through reflection,
 * and the tests set them back where later runs depend on them. The scheduler singleton is reset
 * before every test, and idleUntil polls with real sleeps because some work finishes off the main
 * thread.
 */
package app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.app.client.main.lock.task.LkScreenTask;
import com.app.client.main.lock.task.LockTaskScheduler;
import com.google.gson.JsonObject;
import com.qq.vg.fep.LockActivity;
import com.qq.vg.fep.ScreenOffActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.common.core.storage.kv.KvLite;
import app.common.frame.base.ui.config.Settings;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The scheduler is a singleton, so tasks queued by an earlier test would otherwise still
        // be waiting or running.
        LockTaskScheduler.INSTANCE.reset();
    }

    /** A section of the shipped settings, changed in place for a test. */
    private static JsonObject section(String name) throws Exception {
        // Reads the private "root" tree of Settings.current(). Because the returned section is the
        // live object, addProperty takes effect at once and lasts until a test changes it back.
        java.lang.reflect.Field root = Settings.class.getDeclaredField("root");
        root.setAccessible(true);
        return ((JsonObject) root.get(Settings.current())).getAsJsonObject(name);
    }

    /** Runs the main looper (and waits for the KV store's io thread) until done, at most 5 s. */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is measured with nanoTime so that changes to the wall clock can't cut it
        // short. On timeout the loop simply ends, and callers then get null.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Each pass moves the looper clock forward 100 ms, and the short real sleep gives
            // other threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screen on, two seconds, then the user unlocks. */
    private void unlock() {
        broadcast(Intent.ACTION_SCREEN_ON);
        // The two-second gap matters: tooQuickUnlockIsIgnored shows that user-present arriving
        // straight after screen-on starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        broadcast(Intent.ACTION_USER_PRESENT);
    }

    private Intent startedPage() throws InterruptedException {
        // peek leaves the intent recorded, so the get below can return it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private String failCode() throws InterruptedException {
        idleUntil(() -> lastFail() != null);
        return lastFail();
    }

    private static String lastFail() {
        String code = null;
        // The last matching message wins. The regex keeps the digits after "errCode=", e.g.
        // "…errCode=131…" becomes "131". A message with no errCode would come back whole.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            if (item.msg.startsWith("B_lock_screen_fail")) {
                code = item.msg.replaceAll(".*errCode=(\\d+).*", "$1");
            }
        }
        return code;
    }

    @Test
    public void unlockStartsTheLockPageOnceADay() throws Exception {
        unlock();
        Intent page = startedPage();
        assertEquals(LockActivity.class.getName(), page.getComponent().getClassName());
        // The page is handed a positive task id under "lk_taskid".
        assertTrue(page.getIntExtra("lk_taskid", -1) > 0);
        assertNull(lastFail());

        LockActivity activity = org.robolectric.Robolectric.buildActivity(LockActivity.class, page).setup().get();
        activity.findViewById(com.nljandroidcm.ezcmctswifi.R.id.lock_unlock).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachFailedCheckReportsItsCode() throws Exception {
        // Each pair gives a switch in the "lock" section and the code expected when it is false.
        // The switch is set back to true after its check so that the next case fails only on its
        // own switch.
        String[][] cases = {{"daily", "4"}, {"splash", "3"}, {"lock", "131"}, {"lockSplash", "2"}};
        for (String[] c : cases) {
            ShadowLog.clear();
            section("lock").addProperty(c[0], false);
            unlock();
            // The switch name is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], failCode());
            section("lock").addProperty(c[0], true);
        }
        ShadowLog.clear();
        // A maximum count of zero blocks the unlock with code 140.
        section("lock").addProperty("maxCount", 0);
        unlock();
        assertEquals("140", failCode());
        section("lock").addProperty("maxCount", 10);

        ShadowLog.clear();
        // Audit mode blocks with 236.
        section("audit").addProperty("auditOn", true);
        unlock();
        assertEquals("236", failCode());
        section("audit").addProperty("auditOn", false);

        ShadowLog.clear();
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        // An in-call audio mode blocks with 7, and the normal mode is restored afterwards.
        audio.setMode(AudioManager.MODE_IN_CALL);
        unlock();
        assertEquals("7", failCode());
        audio.setMode(AudioManager.MODE_NORMAL);

        // Local test mode starts at screen off; an unlock aborted by turning the screen off gives 9.
        ShadowLog.clear();
        section("lock").addProperty("localTest", true);
        broadcast(Intent.ACTION_SCREEN_ON);
        // Screen off with no user-present in between aborts the run, so nothing is started.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals("9", failCode());
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLog.clear();
        unlock();
        // After a full unlock in local test mode, screen off starts ScreenOffActivity rather than
        // the lock page.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(ScreenOffActivity.class.getName(), startedPage().getComponent().getClassName());
        assertNull(lastFail());
    }

    @Test
    public void considerRuleHoldsBackWithin24Hours() throws Exception {
        long now = System.currentTimeMillis();
        // A last show 23 hours ago falls inside the 24 h window, so the run stops with code 5.
        KvLite.INSTANCE.putLong(LockConfig.KEY_LAST_SHOW, now - 23 * 3600_000L);
        unlock();
        assertEquals("5", failCode());
        // Forced mode skips the rule.
        section("lock").addProperty("forced", true);
        unlock();
        assertEquals(LockActivity.class.getName(), startedPage().getComponent().getClassName());
        section("lock").addProperty("forced", false);
        // Clears the task left by the forced run so that the next unlock can schedule a new one.
        LockTaskScheduler.INSTANCE.reset();

        // Past 24 h the flag is marked expired; a set flag still holds this one back, not the next.
        ShadowLog.clear();
        section("lock").addProperty("consider", true);
        // 25 hours is past the window, but with the consider flag set this run still reports 5.
        KvLite.INSTANCE.putLong(LockConfig.KEY_LAST_SHOW, now - 25 * 3600_000L);
        unlock();
        assertEquals("5", failCode());
        // The default passed is true, so this passes only if false was actually stored.
        assertFalse(KvLite.INSTANCE.getBoolean(LockConfig.KEY_CONSIDER, true));
        ShadowLog.clear();
        unlock();
        // The unlock that follows, with the flag now cleared, starts the lock page.
        assertEquals(LockActivity.class.getName(), startedPage().getComponent().getClassName());
        assertNull(lastFail());
    }

    @Test
    public void tooQuickUnlockIsIgnored() throws Exception {
        broadcast(Intent.ACTION_SCREEN_ON);
        broadcast(Intent.ACTION_USER_PRESENT);
        // The real sleep plus three seconds of looper time give any delayed work the chance to
        // run. Neither a page nor a failure log appears.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(lastFail());
    }

    @Test
    public void taskQueueRunsByPriorityAfterItsDelay() {
        List<String> started = new ArrayList<>();
        LkScreenTask low = new LkScreenTask("low", 0);
        low.setAction(() -> started.add("low"));
        LkScreenTask high = new LkScreenTask("high", 2);
        high.setAction(() -> started.add("high"));
        LockTaskScheduler.INSTANCE.addTask(low);
        LockTaskScheduler.INSTANCE.addTask(high);
        // Only the high task starts straight away. The low one, added first, doesn't run yet.
        assertEquals(List.of("high"), started);
        // The low task's 3 s delay passes, but the running high task outranks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("high"), started);
        // From this notice the low task waits a fresh 3 s: 2.9 s later it has still not run, and
        // at 3.1 s it has.
        LockTaskScheduler.INSTANCE.notifyTaskFinished(high.getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(List.of("high"), started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("high", "low"), started);
        // Reset cancels what waits: a cancelled task never starts.
        LkScreenTask mid = new LkScreenTask("mid", 1);
        mid.setAction(() -> started.add("mid"));
        // mid is queued between two resets, so the second reset finds it waiting.
        LockTaskScheduler.INSTANCE.reset();
        LockTaskScheduler.INSTANCE.addTask(mid);
        LockTaskScheduler.INSTANCE.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, mid.getState());
        // Two seconds later mid's action has still not run.
        assertEquals(List.of("high", "low"), started);
    }
}
