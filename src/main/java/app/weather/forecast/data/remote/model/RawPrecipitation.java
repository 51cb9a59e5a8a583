/*
 * max and min are boxed Floats that may be null; they override RawValue's null-returning defaults.
 */
package app.weather.forecast.data.remote.model;

/** A day's temperature: {date, max, min}. */
public final class RawPrecipitation implements RawValue {
    public String date;
    public Float max;
    public Float min;

    @Override
    public Float getMax() {
        return max;
    }

    @Override
    public Float getMin() {
        return min;
    }
}
