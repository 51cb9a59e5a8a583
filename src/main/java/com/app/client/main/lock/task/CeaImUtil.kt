package com.app.client.main.lock.task

/** How long a queued task waits before it begins: the lock page (priority 2 and up) at once. */
object CeaImUtil {
    @JvmStatic
    fun getDelayToBegin(priority: Int): Long = when {
        priority >= 2 -> 0L
        priority == 1 -> 1000L
        else -> 3000L
    }
}
