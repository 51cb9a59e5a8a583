package app.weather.forecast.ui.model;

/** A value for one day: {date, value}. */
public final class TimedValue<T> {
    public String date;
    public T value;

    public String getDate() {
        return date;
    }

    public T getValue() {
        return value;
    }
}
