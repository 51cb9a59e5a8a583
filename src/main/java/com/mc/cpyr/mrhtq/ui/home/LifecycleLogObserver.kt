/*
 * Logs every lifecycle event of the owner it is registered on, labelled as the home fragment,
 * without reacting to any event.
 */
package com.mc.cpyr.mrhtq.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver
import app.base.common.core.log.vlog.VLog.d as trackLog

class LifecycleLogObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        trackLog("---homeFragment当前lifecycle状态-->$event")
    }
}
