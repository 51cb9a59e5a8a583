/*
 * A WorkManager worker that starts a weather notification refresh in a coroutine on GlobalScope
 * and marks the work successful at once. It does not wait for the refresh to finish, so the
 * reported result never reflects whether the update worked.
 */
package com.mc.cpyr.mrhtq.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.base.common.core.log.vlog.VLog
import com.google.common.util.concurrent.ListenableFuture
import com.weather.module.domain.notification.WeatherNotificationUpdater
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DirectUpdateNotificationWork(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {
    override fun startWork(): ListenableFuture<Result> {
        VLog.tag("upt:notify").info("direct update notification")
        return CallbackToFutureAdapter.getFuture(NotifyResolver)
    }

    /**
     * The object has no state, so the single instance can be shared by every run of the worker.
     */
    object NotifyResolver : CallbackToFutureAdapter.Resolver<Result> {
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Result>): Any? {
            GlobalScope.launch {
                WeatherNotificationUpdater().update(null)
            }
            // The completer is set right after the launch, which means the future resolves while
            // the update may still be running.
            return completer.set(Result.success())
        }
    }
}
