/*
 * A WorkManager job that builds one RemoteViews per widget size and pushes it to all placed
 * widgets of the matching provider.
 */
package com.mc.cpyr.mrhtq.work

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import weather.widget.WeatherWidget
import weather.widget.WeatherWidgetProvider
import weather.widget.WeatherWidgetReceiver

/** Rebuilds every placed widget of both sizes from the stored weather and the current city. */
class WidgetUpdaterWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val context = applicationContext
        val manager = AppWidgetManager.getInstance(context)
        val widget = WeatherWidget()
        // Every id of a provider gets the same views; with no widgets placed, the id array is
        // empty and nothing changes.
        manager.updateAppWidget(manager.getAppWidgetIds(ComponentName(context, WeatherWidgetProvider::class.java)), widget.buildWeatherViews(context))
        manager.updateAppWidget(manager.getAppWidgetIds(ComponentName(context, WeatherWidgetReceiver::class.java)), widget.buildDetailedViews(context))
        // Reports success once both updates return; an exception thrown before this fails the work
        // instead.
        return Result.success()
    }
}
