package app.weather.forecast.data.remote.model;

/** A day's sunrise and sunset. */
public interface RawHourlyItem {
    Time getSunrise();

    Time getSunset();

    /** A time of day, "HH:mm". */
    final class Time {
        public String time;

        public String getTime() {
            return time;
        }
    }
}
