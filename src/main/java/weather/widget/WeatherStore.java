package weather.widget;

import app.base.common.core.storage.kv.KvLite;
import app.weather.forecast.HourlyWeather;
import common.util.json.JsonUtils;

/** The weather last loaded for the current city, kept in the KV store for the widgets and the notification. */
public final class WeatherStore {
    private static final String KEY = "weather:current";

    /** The stored weather, or null when none is stored. */
    public HourlyWeather getCurrentWeather() {
        String json = KvLite.INSTANCE.getString(KEY);
        return json == null ? null : JsonUtils.fromJson(json, HourlyWeather.class);
    }

    public void setCurrentWeather(HourlyWeather weather) {
        KvLite.INSTANCE.putString(KEY, JsonUtils.toJson(weather));
    }
}
