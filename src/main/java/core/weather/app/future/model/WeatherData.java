package core.weather.app.future.model;

import java.util.List;

import app.weather.forecast.HourlyWeather;

/**
 * The 15-day page's weather state: the hourly and daily forecasts and the weather alerts.
 */
public class WeatherData {
    private List<HourlyWeather> hourlyList;
    private List<HourlyWeather> dailyList;
    private List<String> alertList;

    public void setHourlyList(List<HourlyWeather> hourlyList) {
        this.hourlyList = hourlyList;
    }

    public void setDailyList(List<HourlyWeather> dailyList) {
        this.dailyList = dailyList;
    }

    public void setAlertList(List<String> alertList) {
        this.alertList = alertList;
    }
}
