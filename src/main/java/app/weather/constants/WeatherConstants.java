/*
 * Holds a single public string constant that other code can share as a key.
 */
package app.weather.constants;

public final class WeatherConstants {
    public static final String FRESHMEN_KEY = "IS_FRESHMEN";
}
