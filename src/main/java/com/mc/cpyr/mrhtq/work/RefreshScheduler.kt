package com.mc.cpyr.mrhtq.work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mc.cpyr.mrhtq.helper.HomeRefresher
import java.util.concurrent.TimeUnit

/**
 * Schedules the next refresh after a weather load: one pending refresh at a time, which updates
 * the home-screen widgets with the newly loaded weather.
 */
object RefreshScheduler {
    const val WORK_NAME = "home:refresh"

    @JvmStatic
    fun schedule(context: Context, delayMinutes: Long) {
        val request = OneTimeWorkRequest.Builder(RefreshWork::class.java)
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
            .addTag(WORK_NAME)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    class RefreshWork(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            HomeRefresher.refresh(applicationContext)
            return Result.success()
        }
    }
}
