/*
 * Checks the startup page: it opens the main screen once configuration is ready and finishes
 * itself, and with ads off its view model waits no time for an ad. The first test polls the looper
 * with real sleeps because the configuration arrives asynchronously.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.home.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    @Test
    public void startupWaitsForConfigThenOpensMainScreen() throws InterruptedException {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent next = null;
        // Up to 1000 passes with 10 ms of real sleep each, so at least 10 s before the assertion
        // fails.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("main screen not started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The startup page finishes itself once it hands over to the main screen.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void noAdWaitWhenAdsAreOff() {
        // A timeout of 0 means startup never waits for an ad.
        assertEquals(0L, new StartupViewModel().getTimeoutMillis());
    }
}
