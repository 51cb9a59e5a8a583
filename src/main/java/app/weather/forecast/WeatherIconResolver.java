/*
 * Maps a skycon code to one of six drawable ids by testing substrings and exact names in a fixed
 * order.
 */
package app.weather.forecast;

import app.weather.R;

/** The icon drawn for a skycon. */
public final class WeatherIconResolver {
    private WeatherIconResolver() {
    }

    public static int getSkyconIconRes(String skycon) {
        // Order matters: PARTLY_CLOUDY_NIGHT contains CLOUDY, so it gets the cloudy icon before
        // the CLEAR_NIGHT test is reached. Unmatched codes fall through to clear, and a null
        // skycon throws here.
        if (skycon.contains("RAIN")) {
            return R.drawable.weather_icon_rain;
        } else if (skycon.contains("SNOW")) {
            return R.drawable.weather_icon_snow;
        } else if (skycon.contains("CLOUDY")) {
            return R.drawable.weather_icon_cloudy;
        } else if (skycon.contains("HAZE") || skycon.equals("FOG") || skycon.equals("DUST") || skycon.equals("SAND")) {
            return R.drawable.weather_icon_haze;
        } else if (skycon.equals("CLEAR_NIGHT")) {
            return R.drawable.weather_icon_night;
        }
        return R.drawable.weather_icon_clear;
    }
}
