package app.weather.forecast.data.remote.model;

/** A day's life-index entry: {date, desc}. */
public class RawText {
    public String date;
    public String desc;

    public String getDesc() {
        return desc;
    }
}
