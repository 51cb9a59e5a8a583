package app.weather.forecast.data.remote.model;

/** A day's relative humidity as a fraction: {date, avg}. */
public final class RawPressure implements RawValue {
    public String date;
    public Float avg;

    @Override
    public Float getAvg() {
        return avg;
    }
}
