/*
 * Robolectric tests check Counter, which counts from a start value to an end value one period
 * apart. It passes each value to addListener, passes the end value to addTickListener once a run
 * completes, and stops on a chosen lifecycle event of its owner. The owner is a hand-made
 * LifecycleOwner held RESUMED. start() records each counter's last value under a name in ends.
 * idleUntil alternates main-looper idling with short sleeps until a condition holds or 5 s pass.
 */
package com.vellafen.baselib.util

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CounterTest {
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }
    private val ends = mutableMapOf<String, Long>()

    private fun start(name: String, start: Long, end: Long, stopEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
        // Each counter made here ticks every 10 ms.
        Counter(owner, stopEvent, start, end, period = 10, unit = TimeUnit.MILLISECONDS)
            .addTickListener { ends[name] = it }
            .start()
    }

    /**
     * Returns quietly on timeout; the assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun countsTowardsTheEndValueInEitherDirection() {
        start("down", 3, 0)
        start("up", 1, 4)
        idleUntil { ends.size == 2 }
        assertEquals(mapOf("down" to 0L, "up" to 4L), ends)
    }

    @Test
    fun stopsOnItsOwnLifecycleEventOnly() {
        // The counter bound to ON_PAUSE stops at the pause and never reports, while the ON_DESTROY
        // one runs on to 0.
        start("paused", 3, 0, Lifecycle.Event.ON_PAUSE)
        start("destroyed", 3, 0)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        idleUntil { "destroyed" in ends }
        // The extra wait gives the paused counter time to report, had it kept counting.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("destroyed" to 0L), ends)
    }

    @Test
    fun eachTickDeliversItsCountOnePeriodApart() {
        val counts = mutableListOf<Long>()
        val begin = System.currentTimeMillis()
        // Counting 0 to 3 gives four values and three periods, so at least 3 × 40 = 120 ms pass.
        Counter(owner, startValue = 0, endValue = 3, period = 40, unit = TimeUnit.MILLISECONDS)
            .addListener { counts += it }
            .addTickListener { ends["up"] = it }
            .start()
        idleUntil { "up" in ends }
        assertEquals(listOf(0L, 1L, 2L, 3L), counts)
        assertTrue(System.currentTimeMillis() - begin >= 120)
    }

    @Test
    fun startsAgainAfterReachingTheEndOrAStop() {
        var done = 0
        // Reaching the end allows a restart. A start followed at once by a stop cancels that run,
        // so the next start's completion makes done 3, not 4.
        val counter = Counter(owner, startValue = 2, endValue = 0, period = 10, unit = TimeUnit.MILLISECONDS)
            .addTickListener { done++ }
        counter.start()
        idleUntil { done == 1 }
        counter.start()
        idleUntil { done == 2 }
        counter.start()
        counter.stop()
        counter.start()
        idleUntil { done == 3 }
        assertEquals(3, done)
    }
}
