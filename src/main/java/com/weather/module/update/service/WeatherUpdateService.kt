/*
 * onStartCommand first checks the action and the current city, then zips three weather requests
 * for that city into one result. The service stops itself after a wrong start, after an error, and
 * after the result is stored and follow-up work is queued.
 */
package com.weather.module.update.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.base.common.core.log.vlog.VLog
import app.city.repository.CityRepository
import app.weather.main.data.remote.repository.WeatherManager
import app.weather.work.WeatherScheduler
import com.mc.cpyr.mrhtq.work.WeatherUpdaterWork
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import weather.widget.WeatherStore

/**
 * On com.mc.mrhtq.tq.UPDATE_WEATHER: loads the current city's weather, stores it, and refreshes
 * the widgets and the weather notification.
 */
class WeatherUpdateService : Service() {

    /**
     * A start-only service; binding to it returns no interface.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val state = CityRepository.INSTANCE.getCurrentCityData().value
        val city = if (state != null && state.isSuccess()) state.data else null
        // A missing intent, any other action, or a city state that is not a success ends this
        // start at once.
        if (intent?.action != "com.mc.mrhtq.tq.UPDATE_WEATHER" || city == null) {
            // stopSelf(startId) stops the service only if no later start has arrived, so a newer
            // update keeps running.
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val client = WeatherManager.INSTANCE
        // zip emits once all three requests have emitted, combining their values through
        // WeatherZipper; an error in any one request goes to onError.
        Observable.zip(
            client.getRealTime(city.longitude, city.latitude, null),
            client.getHourly(city.longitude, city.latitude, null),
            client.getFifteenDay(city.longitude, city.latitude, null),
            WeatherUpdaterWork.WeatherZipper
        ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = {
                VLog.tag("upt:service").error("update weather error. ${it.message}")
                stopSelf(startId)
            },
            onNext = {
                WeatherStore().currentWeather = it
                WeatherScheduler.INSTANCE.scheduleWeatherWork(this, 0L)
                WeatherScheduler.INSTANCE.enqueueNotification(this, 0L)
                stopSelf(startId)
            },
        )
        // Returns before the requests finish, and the callbacks stop the service later. NOT_STICKY
        // keeps the system from recreating a killed service when no start intent is pending.
        return START_NOT_STICKY
    }
}
