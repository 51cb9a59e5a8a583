package app.weather.forecast.data.remote.model;

/** A day's air quality index: {date, avg: {chn}}. */
public final class RawDateTime implements RawValue {
    public String date;
    public RawIndex.RawExtraValue avg;

    @Override
    public RawIndex.RawExtraValue getAvg() {
        return avg;
    }
}
