/*
 * Holds the 15-day forecast as lists of per-day entries built from element classes in this
 * package. For example, temperature holds RawPrecipitation entries with max and min, and wind
 * holds RawHumidity entries with an avg RawWind. validate is the only check.
 */
package app.weather.forecast.data.remote.model;

import java.util.List;

import app.weather.forecast.ui.model.TimedValue;

/**
 * The 15-day forecast response. Every list holds one entry per day, starting today; dates are
 * "yyyy-MM-dd'T'HH:mmZ".
 */
public final class AppModule {
    public List<TimedValue<String>> skycon;
    public List<TimedValue<String>> daySkycon;
    public List<TimedValue<String>> nightSkycon;
    public List<RawPrecipitation> temperature;
    public List<RawHumidity> wind;
    public List<RawPressure> humidity;
    public RawSun airQuality;
    public List<RawHourly> astro;
    public RawExtra lifeIndex;

    /** A forecast with at least one day. */
    public boolean validate() {
        // Needs a non-empty skycon list and a temperature list at least as long, so every skycon
        // index has a temperature entry; 15 skycon and 14 temperature entries fail. The other
        // lists are not checked and may be null or shorter.
        return skycon != null && !skycon.isEmpty() && temperature != null && temperature.size() >= skycon.size();
    }

    public List<TimedValue<String>> getSkycon() {
        return skycon;
    }

    public List<TimedValue<String>> getDaySkycon() {
        return daySkycon;
    }

    public List<TimedValue<String>> getNightSkycon() {
        return nightSkycon;
    }

    public List<RawPrecipitation> getTemperature() {
        return temperature;
    }

    public List<RawHumidity> getWind() {
        return wind;
    }

    public List<RawPressure> getHumidity() {
        return humidity;
    }

    public RawSun getAirQuality() {
        return airQuality;
    }

    public List<RawHourly> getAstro() {
        return astro;
    }

    public RawExtra getLifeIndex() {
        return lifeIndex;
    }
}
