package app.weather.forecast;

import java.util.List;

/** The hourly forecast as shown: one HourlyWeather per hour, and the forecast's description. */
public final class DailyList {
    public List<HourlyWeather> hourlyList;
    public String description;
    public DailyRaw raw;

    public void setHourlyList(List<HourlyWeather> hourlyList) {
        this.hourlyList = hourlyList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRaw(DailyRaw raw) {
        this.raw = raw;
    }

    public List<HourlyWeather> getHourlyList() {
        return hourlyList;
    }
}
