package app.weather.forecast.data.remote.model;

/**
 * One element of a per-day list in the 15-day response. Each kind of element answers the
 * accessors that ForecastMapper reads from it; the others give null.
 */
public interface RawValue {
    default Object oOoo000O() {
        return null;
    }

    default Object o0o0O0() {
        return null;
    }

    default Object ooO0o00() {
        return null;
    }
}
