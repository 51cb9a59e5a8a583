package app.weather.forecast.ui.model;

/** A value for one hour: {datetime, value}. */
public final class ValueEntry<T> {
    public String datetime;
    public T value;

    public String getDatetime() {
        return datetime;
    }

    public T getValue() {
        return value;
    }
}
