package app.weather.forecast.data.remote.model;

/** Wind: direction in degrees (0 = from the north, clockwise) and speed in km/h. */
public final class RawWind {
    public float direction;
    public float speed;

    public float o00Ooo00() {
        return direction;
    }

    public float ooO0o00() {
        return speed;
    }
}
