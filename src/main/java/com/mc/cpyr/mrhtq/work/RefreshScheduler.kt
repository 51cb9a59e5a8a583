package com.mc.cpyr.mrhtq.work

import android.content.Context
import app.weather.work.WeatherScheduler

/**
 * Schedules the next background refresh after a weather load: the weather update chain
 * (WeatherUpdaterWork) after the given hours, the same pace as its own daytime runs, and the
 * location chain (CityLocationUpdateWork) at the next half hour, as it schedules itself.
 */
object RefreshScheduler {
    @JvmStatic
    fun schedule(context: Context, delayHours: Long) {
        WeatherScheduler.INSTANCE.enqueueWeatherUpdate(context, delayHours * 3600)
        WeatherScheduler.INSTANCE.enqueueLocationUpdate(context, WeatherScheduler.minutesUntilNextSlot(30) * 60L)
    }
}
