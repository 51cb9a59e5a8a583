package app.weather.forecast;

import java.util.List;

import app.weather.forecast.data.remote.model.AppModule;

/**
 * The 15-day forecast as shown: the days with temperatures, wind, air and life indexes, plus two
 * lists with each day's date and sky condition.
 */
public final class WeatherResult {
    public List<HourlyWeather> dailyList;
    public List<HourlyWeather> forecastList;
    public List<HourlyWeather> normalList;
    public AppModule raw;

    public void setDailyList(List<HourlyWeather> dailyList) {
        this.dailyList = dailyList;
    }

    public void setForecastList(List<HourlyWeather> forecastList) {
        this.forecastList = forecastList;
    }

    public void setNormalList(List<HourlyWeather> normalList) {
        this.normalList = normalList;
    }

    public void setRaw(AppModule raw) {
        this.raw = raw;
    }

    public List<HourlyWeather> getDailyList() {
        return dailyList;
    }

    public boolean isEmpty() {
        return dailyList == null || dailyList.isEmpty();
    }
}
