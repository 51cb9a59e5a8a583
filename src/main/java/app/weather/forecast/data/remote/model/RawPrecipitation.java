package app.weather.forecast.data.remote.model;

/** A day's temperature: {date, max, min}. */
public final class RawPrecipitation implements RawValue {
    public String date;
    public Float max;
    public Float min;

    @Override
    public Float oOoo000O() {
        return max;
    }

    @Override
    public Float o0o0O0() {
        return min;
    }
}
