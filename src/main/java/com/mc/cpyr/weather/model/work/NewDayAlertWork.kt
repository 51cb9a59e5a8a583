/*
 * Runs a background job that shows a morning weather notification at most once per day. startWork
 * launches a coroutine and returns a future that each exit path completes. The future completes
 * with success when the time is outside the window or the notification was already shown today,
 * and with failure when the cached weather, air-quality or forecast data is missing or invalid.
 * Otherwise the job stores the current time and refreshes the notification.
 */
package com.mc.cpyr.weather.model.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.weather.main.data.remote.repository.WeatherManager
import app.weather.work.WeatherScheduler
import app.base.common.core.log.vlog.VLog
import app.base.common.core.storage.kv.KvLite
import com.weather.module.domain.notification.WeatherNotificationUpdater
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class NewDayAlertWork(appContext: Context, workerParams: WorkerParameters): ListenableWorker(appContext, workerParams) {

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            GlobalScope.launch {
                val calendar = Calendar.getInstance()
                // A true result means the future is already completed with success, so the
                // coroutine just stops.
                if (shouldShowNewDayAlert(calendar, completer)) return@launch

                val repository = WeatherManager.INSTANCE
                val weather = repository.weather().value
                val aqi = repository.aqi().value
                val forecast = repository.forecast().value
                // All three values must be present and valid; any one missing or invalid ends the
                // work as a failure.
                if ((weather == null || !weather.validate())
                    || (aqi == null || !aqi.validate())
                    || (forecast == null || !forecast.validate())) {
                    completer.set(Result.failure())
                    VLog.tag("upt:newDay").warn("new day no validate")
                    return@launch
                }

                withContext(Dispatchers.IO) {
                    // Storing the time before the update marks today as shown for the day check on
                    // later runs.
                    KvLite.INSTANCE.putLong("upt:newDay", calendar.timeInMillis)
                    WeatherNotificationUpdater().update(null)
                }

                completer.set(Result.success())
                VLog.tag("upt:newDay").info("new day show")
            }
        }
    }

    suspend fun shouldShowNewDayAlert(
        calendar: Calendar,
        completer: CallbackToFutureAdapter.Completer<Result>
    ): Boolean {
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)
        // The range is inclusive, so 12:59 passes while 13:00 or 4:59 ends the work.
        if (hour !in 5..12) {
            completer.set(Result.success())
            VLog.tag("upt:newDay").info("not at right time.[$hour:$minutes]")
            return true
        }
        val newDayTime = KvLite.INSTANCE.getLong("upt:newDay", 0L)
        val showTime = Calendar.getInstance().apply { timeInMillis = newDayTime }
        // The default 0 fails the 1000 check, so a key that was never stored counts as not yet
        // shown.
        if (newDayTime > 1000L && showTime[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]) {
            completer.set(Result.success())
            VLog.tag("upt:newDay").info("already shown at.[${WeatherScheduler.INSTANCE.formatCalendar(showTime)}]")
            return true
        }
        return false
    }
}
