package app.weather.forecast.data.remote.model;

/**
 * One element of a per-day list in the 15-day response. Each kind of element answers the
 * accessors that ForecastMapper reads from it; the others give null.
 */
public interface RawValue {
    default Object getMax() {
        return null;
    }

    default Object getMin() {
        return null;
    }

    default Object getAvg() {
        return null;
    }
}
