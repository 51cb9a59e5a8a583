package app.weather.forecast.data.remote.model;

/** Wind: direction in degrees (0 = from the north, clockwise) and speed in km/h. */
public final class RawWind {
    public float direction;
    public float speed;

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }
}
