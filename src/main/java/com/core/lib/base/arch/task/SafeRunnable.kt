package com.core.lib.base.arch.task

import app.base.common.core.log.vlog.VLog

/** A Runnable whose failure is logged instead of thrown. */
abstract class SafeRunnable : Runnable {
    abstract fun safeRun()

    override fun run() {
        try {
            safeRun()
        } catch (e: Exception) {
            VLog.e("task failed: $e")
        }
    }
}
