package app.weather.forecast.data.remote.model;

/** A day's sunrise and sunset. */
public interface RawHourlyItem {
    Time o00Ooo00();

    Time ooO0o00();

    /** A time of day, "HH:mm". */
    final class Time {
        public String time;

        public String o00Ooo00() {
            return time;
        }
    }
}
