package app.weather.forecast.data.remote.model;

import java.util.List;

import app.weather.forecast.ui.model.TimedValue;

/**
 * The 15-day forecast response (also called FifteenDayResponse and AppWeatherModule). Every list
 * holds one entry per day, starting today; dates are "yyyy-MM-dd'T'HH:mmZ".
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
        return skycon != null && !skycon.isEmpty() && temperature != null && temperature.size() >= skycon.size();
    }

    public List<TimedValue<String>> oooOoooo() {
        return skycon;
    }

    public List<TimedValue<String>> OO0O000() {
        return daySkycon;
    }

    public List<TimedValue<String>> ooOoO0() {
        return nightSkycon;
    }

    public List<RawPrecipitation> O0O0O00() {
        return temperature;
    }

    public List<RawHumidity> oOOo000O() {
        return wind;
    }

    public List<RawPressure> o0o0O0() {
        return humidity;
    }

    public RawSun o00Ooo00() {
        return airQuality;
    }

    public List<RawHourly> ooO0o00() {
        return astro;
    }

    public RawExtra oOoo000O() {
        return lifeIndex;
    }
}
