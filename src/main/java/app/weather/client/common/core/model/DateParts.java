package app.weather.client.common.core.model;

/** A solar date: year, one-based month, day of month. */
public final class DateParts {
    public int year;
    public int month;
    public int day;
}
