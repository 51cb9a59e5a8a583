/*
 * A WorkManager job that locates the device's city and, if its name differs from the current city
 * in CityRepository, stores the new city and starts the weather update service. startWork turns
 * the Rx location call into a ListenableFuture through CallbackToFutureAdapter. StartWorkResolver
 * completes that future with failure on a location error and with success on each emitted city,
 * then schedules the next location run.
 */
package com.mc.cpyr.mrhtq.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.base.common.util.android.context.AppContext
import app.base.common.core.log.vlog.VLog
import com.google.common.util.concurrent.ListenableFuture
import app.city.repository.CityRepository
import app.city.feature.data.source.model.CityInfo
import app.weather.work.WeatherScheduler
import com.weather.module.update.service.WeatherUpdateService
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.intentFor

// 更新城市 -> 更新天气
class CityLocationUpdateWork(
    appContext: Context, workerParams: WorkerParameters,
) : ListenableWorker(appContext, workerParams) {

    override fun startWork(): ListenableFuture<Result> {
        VLog.tag("upt:loc").info("will begin updating location work")
        return CallbackToFutureAdapter.getFuture(StartWorkResolver(this))
    }

    class StartWorkResolver(private val work: CityLocationUpdateWork) : CallbackToFutureAdapter.Resolver<Result> {
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Result>): Any {
            val repo = CityRepository.INSTANCE
            val cityState = repo.getCurrentCityData().value
            // The old city counts only when the repository state is a success; otherwise oldCity
            // is null and any located city with a non-null name counts as a change.
            val oldCity = if (cityState != null && cityState.isSuccess()) cityState.data else null
            val applicationContext = work.applicationContext

            // The location request runs on the IO scheduler; an error completes the work with
            // failure and skips the rescheduling done in onNext.
            repo.locateCity(AppContext.get()).subscribeOn(Schedulers.io()).subscribeBy(
                onError = { completer.set(Result.failure()) },
                onNext = { newCity ->
                    val newName = newCity.name
                    if (newName != oldCity?.name) {
                        // Both branches report success first; afterwards the next run is enqueued
                        // after minutesUntilNextSlot(30) multiplied by 60, e.g. 12 gives 720.
                        completer.set(Result.success())
                        // The repository update and service start happen on the main thread, after
                        // the future has already been completed.
                        GlobalScope.launch(Dispatchers.Main) {
                            work.sendWeatherUpdate(applicationContext, newCity)
                        }
                        VLog.tag("upt:loc").info("city changed. [$oldCity] -> [$newCity]")
                    } else {
                        completer.set(Result.success())

                        VLog.tag("upt:loc").info("same city")
                    }

                    val minutes = WeatherScheduler.minutesUntilNextSlot(30)
                    WeatherScheduler.INSTANCE.enqueueLocationUpdate(applicationContext, minutes * 60L)
                },
            )
            // The returned value only labels the future in its string form.
            return "upt:loc"
        }

    }

    /**
     * Saves the city as current, then starts WeatherUpdateService with an explicit intent carrying
     * the update action.
     */
    private fun sendWeatherUpdate(context: Context, city: CityInfo) {
        CityRepository.INSTANCE.setCurrentCity(city)
        val intent = context.intentFor<WeatherUpdateService>().apply {
            action = "com.mc.mrhtq.tq.UPDATE_WEATHER"
        }
        context.startService(intent)
    }
}
