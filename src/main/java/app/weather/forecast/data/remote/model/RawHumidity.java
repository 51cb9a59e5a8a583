package app.weather.forecast.data.remote.model;

/** A day's wind: {date, avg: {direction, speed}}. */
public final class RawHumidity implements RawValue {
    public String date;
    public RawWind avg;

    @Override
    public RawWind getAvg() {
        return avg;
    }
}
