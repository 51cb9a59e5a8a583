package app.weather.forecast;

import java.util.List;

import app.weather.forecast.data.remote.model.RawWind;
import app.weather.forecast.ui.model.ValueEntry;

/**
 * The hourly forecast response. The lists hold one entry per hour from the current hour; datetimes
 * are "yyyy-MM-dd'T'HH:mmZ".
 */
public final class DailyRaw {
    public String description;
    public List<ValueEntry<String>> skycon;
    public List<ValueEntry<Float>> temperature;
    public List<RawWind> wind;

    public String getDescription() {
        return description;
    }

    public List<ValueEntry<String>> getSkycon() {
        return skycon;
    }

    public List<ValueEntry<Float>> getTemperature() {
        return temperature;
    }

    public List<RawWind> getWind() {
        return wind;
    }
}
