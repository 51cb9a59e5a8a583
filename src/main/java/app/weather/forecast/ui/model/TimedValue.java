package app.weather.forecast.ui.model;

/** A value for one day: {date, value}. */
public final class TimedValue<T> {
    public String date;
    public T value;

    public String o00Ooo00() {
        return date;
    }

    public T ooO0o00() {
        return value;
    }
}
