/*
 * Styles itself once in init; each bindRealWeather call then replaces the whole text from one
 * HourlyWeather.
 */
package com.mc.cpyr.mrhtq.ui.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import app.weather.forecast.HourlyWeather

/** The line under the real-time card: feels-like temperature, pressure and wind speed. */
class HomeRealInfoView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        setTextColor(Color.WHITE)
        // 16dp in pixels, e.g. 48 at density 3; the top edge gets no padding.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, pad)
    }

    fun bindRealWeather(realData: HourlyWeather) {
        // Values go in as they come, without units.
        text = "体感 ${realData.apparentTemperature}°  气压 ${realData.pressure}  风速 ${realData.windSpeed}"
    }
}
