package com.core.lib.base.arch.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs tasks once its owner is resumed: at once when it already is, else at its next resume. Tasks
 * still waiting when the owner is destroyed are dropped.
 */
class LifecycleTaskRunner(private val owner: LifecycleOwner) {
    fun post(task: Runnable) {
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            task.run()
            return
        }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (event == Lifecycle.Event.ON_RESUME) task.run()
                }
            }
        })
    }
}
