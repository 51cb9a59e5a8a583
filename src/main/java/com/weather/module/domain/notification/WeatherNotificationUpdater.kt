/*
 * update picks a weather value and a city name, makes sure the low-importance channel exists, and
 * posts one ongoing notification. Tapping it opens the app's main page through an implicit intent
 * limited to this package.
 */
package com.weather.module.domain.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.base.common.util.android.context.AppContext
import app.city.repository.CityRepository
import app.weather.client.forecast.R
import app.weather.client.forecast.data.WeatherIcons
import app.weather.forecast.HourlyWeather
import weather.widget.WeatherStore

/** Shows the current city's weather (the given one, else the stored one) in an ongoing notification. */
class WeatherNotificationUpdater {

    fun update(weather: HourlyWeather?) {
        val context = AppContext.get()
        // The given weather wins; without it the stored weather is used, and with neither, nothing
        // is posted.
        val current = weather ?: WeatherStore().currentWeather ?: return
        val state = CityRepository.INSTANCE.getCurrentCityData().value
        // Only a successful city state gives a name; in any other state the title starts with the
        // locating text.
        val city = if (state != null && state.isSuccess()) state.data?.name else null
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8 on; creating an existing channel again does not add a
            // second one.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.widget_notification_channel), NotificationManager.IMPORTANCE_LOW))
        }
        // NEW_TASK is needed because the page can be started from outside any activity.
        val main = Intent(context.packageName + ".page.MAIN").setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Content text example: temperature 21, tempMin null, tempMax 27 gives "21° --~27".
        // Request code 3045 with UPDATE_CURRENT reuses one PendingIntent, and IMMUTABLE is
        // required from Android 12 on.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(WeatherIcons.INSTANCE.iconFor(current.skycon))
            .setContentTitle("${city ?: "定位中..."} ${current.weatherName}")
            .setContentText("${current.temperature}° ${current.tempMin ?: "--"}~${current.tempMax ?: "--"}")
            .setContentIntent(PendingIntent.getActivity(context, 3045, main, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setOngoing(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL = "weather"
        /**
         * A fixed id, so each update replaces the shown notification instead of adding another.
         */
        const val NOTIFICATION_ID = 3046
    }
}
