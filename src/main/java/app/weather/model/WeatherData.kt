/*
 * Holds one city's weather for a day as display text and an icon resource; isFineWeather matches
 * the name against two fixed strings.
 */
package app.weather.model

import androidx.annotation.DrawableRes

data class WeatherData(
  var city: CharSequence,
  var day: CharSequence,
  var weatherName: CharSequence,
  @DrawableRes var weatherIcon: Int,
  var temperature: CharSequence = "",
  var highTemperature: CharSequence = "",
  var lowTemperature: CharSequence = ""
){
  // 是否是好天气
  fun isFineWeather(): Boolean {
    return weatherName=="晴" || weatherName=="多云"
  }
}
