package com.app.client.main.lock.task

import java.util.concurrent.atomic.AtomicInteger

/**
 * One task of the lock task queue. State 1 waits, 2 has started, 3 was cancelled; [action] runs
 * once when the queue starts it. The task stays queued until notifyTaskFinished(id).
 */
class LkScreenTask(val name: String, val priority: Int) {
    val id: Int = NEXT_ID.incrementAndGet()
    var state: Int = 1
    var action: Runnable? = null

    fun start() {
        state = 2
        LockTaskScheduler.log.i("start $this")
        action?.run()
    }

    fun cancel() {
        state = 3
    }

    override fun toString(): String = "LkScreenTask(id=$id, name=$name, priority=$priority, state=$state)"

    private companion object {
        val NEXT_ID = AtomicInteger()
    }
}
