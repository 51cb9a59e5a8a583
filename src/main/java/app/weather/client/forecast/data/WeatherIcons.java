package app.weather.client.forecast.data;

import java.util.Calendar;

import app.weather.forecast.WeatherIconResolver;

/** Icons and day names for the widgets. */
public final class WeatherIcons {
    public static final WeatherIcons INSTANCE = new WeatherIcons();
    private static final String[] DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private WeatherIcons() {
    }

    public int iconFor(String skycon) {
        return WeatherIconResolver.getSkyconIconRes(skycon);
    }

    /** The weekday: "周三" when short, else "星期三". */
    public String formatDate(Calendar calendar, boolean isShort) {
        return (isShort ? "周" : "星期") + DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
