/*
 * A WorkManager worker that refreshes the stored current weather for the current city and then
 * schedules its own next run. startWork reads the city from CityRepository and fails the work if
 * none is available. Otherwise fetchWeatherData zips three WeatherManager requests on the io
 * scheduler into one HourlyWeather through WeatherZipper. On success the result goes to
 * WeatherStore, the future completes, and scheduleNextRun enqueues the next update with a delay
 * chosen by time of day plus random jitter.
 */
package com.mc.cpyr.mrhtq.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.base.common.util.android.context.AppContext
import app.base.common.core.log.vlog.VLog
import com.google.common.util.concurrent.ListenableFuture
import app.weather.forecast.data.remote.model.AppModule
import app.city.feature.data.source.model.CityInfo
import app.weather.forecast.DailyRaw
import app.weather.forecast.CurrentRaw
import app.city.repository.CityRepository
import app.weather.main.data.remote.repository.WeatherManager
import app.weather.forecast.ForecastMapper
import app.weather.forecast.HourlyWeather
import app.weather.work.WeatherScheduler
import weather.widget.WeatherStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WeatherUpdaterWork(context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    companion object {
        const val TAG = "upt:we"
    }

    /**
     * The enqueue runs in a fire-and-forget coroutine, so the caller does not wait for it; the
     * delay passed in is the seconds total computed by scheduleNextRun.
     */
    private fun postWorkToQueue(delay: Long) {
        GlobalScope.launch {
            WeatherScheduler.INSTANCE.enqueueWeatherUpdate(AppContext.get(), delay)
        }
    }

    /**
     * The delay is picked from the current hour: 17 minutes for hours 6–8, 1 hour for 9–18, 2
     * hours for 19–23, and for 0–5 the time left until 6:00.
     */
    private fun scheduleNextRun() {
        val nowCal = Calendar.getInstance()
        val nowHour = nowCal.get(Calendar.HOUR_OF_DAY)
        val nowMin = nowCal.get(Calendar.MINUTE)

        // 随机偏量 保证每次不在一个唤醒点触发任务
        val delayFlap = (Math.random() * 59).roundToInt()

        // The 17-minute default (1020 s) is only kept in the 6–8 band, because every other band
        // overwrites it.
        var delaySeconds: Long = 17 * 60//17 m
        val cond: Int

        // 6-8点
        if (6 <= nowHour && 8 >= nowHour) {
            cond = 1
            // 9-18点
        } else if (9 <= nowHour && 18 >= nowHour) {
            delaySeconds = TimeUnit.HOURS.toSeconds(1)//1小时
            cond = 2
            // 19-23点
        } else if (19 <= nowHour && 24 >= nowHour) {
            delaySeconds = TimeUnit.HOURS.toSeconds(2)//2小时
            cond = 3
            // 0-5
        } else if (0 <= nowHour && 5 >= nowHour) {
            // Worked example at 2:40: (60−40)·60 + (6−2−1)·3600 = 1200 + 10800 = 12000 s, which
            // lands at 6:00.
            delaySeconds = (60 - nowMin) * 60L + (6 - nowHour - 1) * 3600L//时间在0-6点时， 跳到6点执行
            cond = 4
        } else {
            cond = 0
        }
        // Example at 10:15 with a jitter of 30: 3600 + 30 = 3630 s until the next run.
        val totalDelay = delayFlap + delaySeconds

        VLog.tag("upt:we").debug("perform next delay: $nowHour:$nowMin (cond: $cond) -> [${delaySeconds}s]+(${delayFlap}s)=${totalDelay}s")
        postWorkToQueue(totalDelay)
    }

    /**
     * zip emits only once each of the three requests has produced an item, and it pairs items by
     * position. An error from any one of them ends the stream with that error.
     */
    private fun fetchWeatherData(cityInfo: CityInfo): Observable<HourlyWeather> {
        val longitude = cityInfo.longitude
        val latitude = cityInfo.latitude
        return Observable.zip<CurrentRaw, DailyRaw, AppModule, HourlyWeather>(
            WeatherManager.INSTANCE.getRealTime(
                longitude,
                latitude,
                null
            ),
            WeatherManager.INSTANCE.getHourly(
                longitude,
                latitude,
                null
            ),
            WeatherManager.INSTANCE.getFifteenDay(
                longitude,
                latitude,
                null
            ), WeatherZipper
        ).subscribeOn(Schedulers.io())
    }

    override fun startWork(): ListenableFuture<Result> {
        VLog.tag("upt:we").info("start work")
        return CallbackToFutureAdapter.getFuture(object : CallbackToFutureAdapter.Resolver<Result> {
            override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Result>): Any {
                // This reads only the repository's current value and does not wait for a load, so
                // a city that is not yet loaded or failed to load makes this run fail.
                val cityState = CityRepository.INSTANCE.getCurrentCityData().value
                var city: CityInfo? = null
                if (cityState != null && cityState.isSuccess()) {
                    city = cityState.data
                }
                if (city == null) {
                    completer.set(Result.failure())
                    VLog.tag("upt:we").error("city no found. should retry late")
                    // CallbackToFutureAdapter uses the return value only as a debug label for the
                    // future.
                    return ""
                }

                val weatherUpdates = fetchWeatherData(city)
                // In onNext, the weather is stored before the future completes. Scheduling of the
                // next run, the weather work and the new-day alert happens only on success.
                weatherUpdates.subscribeBy(onError = {
                    completer.set(Result.failure())
                    VLog.tag("upt:we").error("update weather error. ${it.message}")
                }, onNext = {
                    val logger = VLog.tag("upt:we")
                    logger.info("weather auto updated.")
                    logger.info(it.toString())
                    WeatherStore().currentWeather = it
                    completer.set(Result.success())
                    scheduleNextRun()
                    WeatherScheduler.INSTANCE.scheduleWeatherWork(AppContext.get(), 3)
                    WeatherScheduler.INSTANCE.enqueueNewDayAlert(AppContext.get())
                })
                return weatherUpdates
            }
        })
    }

    /**
     * The zipper builds the result from the real-time item and then, when the mapped fifteen-day
     * data is non-empty, copies the first day's max and min temperatures onto it.
     */
    internal object WeatherZipper :
        Function3<CurrentRaw, DailyRaw, AppModule, HourlyWeather> {
        override fun apply(
            realTimeWeatherData: CurrentRaw,
            hourlyWeatherData: DailyRaw,
            fifteenDaysWeatherData: AppModule
        ): HourlyWeather {
            val forecastMapper = ForecastMapper()
            val currentWeather = forecastMapper.currentItem(realTimeWeatherData)
            forecastMapper.dailyList(hourlyWeatherData)
            forecastMapper.mapWeather(fifteenDaysWeatherData).let {
                if (!it.isEmpty) {
                    // A non-empty result is taken to have a non-null daily list.
                    val firstDay = it.dailyList!!.first()
                    currentWeather.tempMax = firstDay.tempMax
                    currentWeather.tempMin = firstDay.tempMin
                }
            }
            return currentWeather
        }
    }


}
