/*
 * Counts from startValue toward endValue on a coroutine ticker, calling the listeners on every
 * tick and the tick listeners when the count reaches endValue. start launches a coroutine in the
 * given scope that reads a fixed-delay ticker channel; each tick notifies listeners, checks for
 * the end, then steps the count by one. stop, called on reaching the end or on the lifecycle's
 * stopEvent, cancels the scope's children and the ticker and resets count to startValue, so a
 * later start begins over.
 */
package com.vellafen.baselib.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.io.Serializable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

/**
 *
 * 计时器，可以设置开始时间，结束时间，间隔，自动关联生命周期在Destroy的时候去取消
 * <pre>
 * ```kotlin
 *  val counter = Counter(this,startValue = 10L,endValue = 0);
 *  counter.addTickListener {
 *
 *  }
 *  counter.start()
 * ```
 * </pre>
 *
 *
 */
class Counter constructor(
    lifecycleOwner: LifecycleOwner,
    private val stopEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    private val startValue: Long, // 起始时间
    private val endValue: Long, // 限制时间 -1表示不限制
    private val initialDelay: Long = 0L,
    private val period: Long = 1L,
    private val unit: TimeUnit = TimeUnit.SECONDS,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : Serializable {
    private val listeners: LinkedList<(Long) -> Unit> =
        LinkedList<(Long) -> Unit>()
    private val tickListeners: LinkedList<(Long) -> Unit> =
        LinkedList<(Long) -> Unit>()
    private var state: CounterState = CounterState.STATE_IDLE
    private var lastTickTime: Long = 0 // 最近一次计时的时间

    // 当前计数
    private var count: Long = startValue

    // 计时器
    private lateinit var ticker: ReceiveChannel<Unit>

    /**
     * Registered at construction; each lifecycle event equal to stopEvent calls stop, which
     * returns at once if the counter is already idle.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == stopEvent) {
                    stop()
                }
            }
        })
    }

    fun addTickListener(block: (Long) -> Unit): Counter {
        tickListeners.add(block)
        return this
    }

    // 每次计时都通知
    fun addListener(block: (Long) -> Unit): Counter {
        listeners.add(block)
        return this
    }

    fun stop() {
        if (state == CounterState.STATE_IDLE) {
            return
        }
        // stop also runs inside the ticker coroutine at the end value; cancellation there is
        // cooperative, so the loop still reaches its break.
        state = CounterState.STATE_IDLE
        // Only the counting ends: the scope stays usable for the next start.
        scope.coroutineContext.cancelChildren()
        if (::ticker.isInitialized) ticker.cancel()
        count = startValue
    }

    // 计数到达结束值时通知
    private fun notifyTickListeners() {
        tickListeners.forEach {
            it(count)
        }
    }

    /**
     * Both period and initialDelay are converted to milliseconds with the same unit before
     * building the ticker.
     */
    private fun launch(periodMillis: Long = unit.toMillis(period)) {
        scope.launch {
            ticker = ticker(
                periodMillis,
                unit.toMillis(initialDelay),
                mode = TickerMode.FIXED_DELAY
            )
            for (tick in ticker) {
                // 通知监听
                notifyListeners()
                // The count is stepped only after this check, so tick listeners receive endValue
                // itself, after the ordinary listeners have also seen it. Then the counter stops
                // and can be started again.
                if ((endValue != -1L) && count == endValue) {
                    notifyTickListeners()
                    stop()
                    break
                }
                // With endValue -1 the count always rises and never stops. Example: start 10, end
                // 0 steps by -1, so listeners see 10 down to 0 over 11 ticks and tick listeners
                // see 0.
                count += (if ((endValue != -1L) && startValue > endValue) -1 else 1)
                lastTickTime = System.currentTimeMillis()
            }
        }
    }

    private fun notifyListeners() {
        listeners.forEach {
            it(count)
        }
    }


    /**
     * Starts only from idle or pause, so a second start while active launches no second ticker;
     * both branches yield Unit.
     */
    fun start() = when (state) {
        CounterState.STATE_IDLE,
        CounterState.STATE_PAUSE -> {
            state = CounterState.STATE_ACTIVE
            launch()
        }
        else -> {
            // do nothing
            Unit
        }
    }
}
