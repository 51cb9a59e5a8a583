package app.weather.forecast.data.remote.model;

import java.util.List;

/** The 15-day air quality block: {aqi: [RawDateTime…]}. */
public final class RawSun {
    public List<RawDateTime> aqi;

    public List<RawDateTime> getAqi() {
        return aqi;
    }
}
