package app.weather.forecast.data.remote.model;

/** A day's astronomy: {date, sunrise: {time}, sunset: {time}}. */
public final class RawHourly implements RawHourlyItem {
    public String date;
    public Time sunrise;
    public Time sunset;

    @Override
    public Time getSunrise() {
        return sunrise;
    }

    @Override
    public Time getSunset() {
        return sunset;
    }
}
