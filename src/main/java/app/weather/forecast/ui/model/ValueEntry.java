package app.weather.forecast.ui.model;

/** A value for one hour: {datetime, value}. */
public final class ValueEntry<T> {
    public String datetime;
    public T value;

    public String o00Ooo00() {
        return datetime;
    }

    public T ooO0o00() {
        return value;
    }
}
