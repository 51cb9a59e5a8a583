package com.weather.lib.ui.common

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.weather.forecast.HourlyWeather
import app.weather.forecast.WeatherIconResolver
import com.weather.lib.ui.R

/** The value as shown, "--" when there is none. */
fun displayText(value: Any?): String = textOrDefault(value, "--")

fun textOrDefault(value: Any?, default: String): String {
    val text = value?.toString()
    return if (text.isNullOrEmpty()) default else text
}

fun updateWeatherIcon(view: ImageView, weather: HourlyWeather) {
    view.setImageResource(WeatherIconResolver.getSkyconIconRes(weather.skycon.toString()))
}

/** The day's name ("今天", "明天", or its date) with its weekday. */
fun updateDayOfWeek(view: TextView, weather: HourlyWeather) {
    val weekday = weather.date?.let { DateUtils.formatDate(it, "EEE") }
    view.text = listOfNotNull(weather.dayName, weekday).joinToString(" ")
}

/** Colours the air-quality badge of the card by the AQI's level. */
fun updateAQI(card: LinearLayout, weather: HourlyWeather) {
    val badge = (card.parent as? LinearLayout)?.findViewById<TextView>(R.id.mrhtq_excellent_tv) ?: return
    val aqi = weather.aqi
    badge.setBackgroundColor(
        Color.parseColor(
            when {
                aqi <= 50 -> "#2E7D32"
                aqi <= 100 -> "#9E7700"
                aqi <= 150 -> "#E65100"
                aqi <= 200 -> "#C62828"
                else -> "#6A1B9A"
            }
        )
    )
}
