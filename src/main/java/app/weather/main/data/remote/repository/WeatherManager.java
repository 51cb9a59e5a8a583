/*
 * Wraps four weather endpoints in one pipeline. Each public getter hands its path segment, result
 * class and live resource to request, which runs fetch on the io scheduler. fetch builds
 * server/v1/weather/kind?lon=…&lat=…, adding &alt=… only when an altitude is given, and parses the
 * body with Gson. A missing address, a non-200 status or an empty body becomes an IOException, and
 * so an Error resource. weather, aqi and forecast are one-off snapshots of the resource currently
 * held.
 */
package app.weather.main.data.remote.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.base.common.core.arch.resource.Resource;
import app.common.frame.base.ui.config.Settings;
import app.weather.forecast.CurrentRaw;
import app.weather.forecast.DailyRaw;
import app.weather.forecast.data.remote.model.AppModule;
import app.weather.forecast.data.remote.model.RawIndex;
import app.weather.main.data.remote.model.MinuteResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * The weather client: requests real-time, minutely, hourly and 15-day weather for a coordinate
 * from the weather service at Settings.serverAddress(). Each request also moves its live resource
 * through Loading to Success or Error, so that screens and StateCombiner can follow the latest
 * load.
 */
public final class WeatherManager {
    /**
     * This is the single shared instance, so all callers share the same four live resources.
     */
    public static final WeatherManager INSTANCE = new WeatherManager();
    private static final Gson GSON = new Gson();

    private final MutableLiveData<Resource<CurrentRaw>> currentLive = new MutableLiveData<>();
    private final MutableLiveData<Resource<DailyRaw>> hourlyLive = new MutableLiveData<>();
    private final MutableLiveData<Resource<AppModule>> dailyLive = new MutableLiveData<>();
    private final MutableLiveData<Resource<MinuteResponse>> minuteLive = new MutableLiveData<>();
    /**
     * clear() emits here, and takeUntil completes every pipeline subscribed at that moment. The
     * subject has no replay, so requests subscribed later are unaffected.
     */
    private final PublishSubject<Boolean> cleared = PublishSubject.create();

    public LiveData<Resource<CurrentRaw>> getCurrentLive() {
        return currentLive;
    }

    public LiveData<Resource<DailyRaw>> getHourlyLive() {
        return hourlyLive;
    }

    public LiveData<Resource<AppModule>> getDailyLive() {
        return dailyLive;
    }

    public LiveData<Resource<MinuteResponse>> getMinuteLive() {
        return minuteLive;
    }

    /** The last real-time weather loaded, or null. */
    public LiveData<CurrentRaw> weather() {
        // Returns a new LiveData that holds the value at call time and does not follow later
        // loads.
        return new MutableLiveData<>(loaded(currentLive));
    }

    /** The air quality of the last real-time weather loaded, or null. */
    public LiveData<RawIndex> aqi() {
        CurrentRaw current = loaded(currentLive);
        return new MutableLiveData<>(current == null ? null : current.airQuality);
    }

    /** The last 15-day forecast loaded, or null. */
    public LiveData<AppModule> forecast() {
        return new MutableLiveData<>(loaded(dailyLive));
    }

    private static <T> T loaded(LiveData<Resource<T>> live) {
        // Gives data only while the resource currently held reports success. postValue reaches the
        // main thread later, so a value just posted may not be visible yet.
        Resource<T> resource = live.getValue();
        return resource != null && resource.isSuccess() ? resource.getData() : null;
    }

    public Observable<CurrentRaw> getRealTime(String lng, String lat, String altitude) {
        return request("realtime", CurrentRaw.class, currentLive, lng, lat, altitude);
    }

    public Observable<MinuteResponse> getMinute(String lng, String lat, String altitude) {
        return request("minutely", MinuteResponse.class, minuteLive, lng, lat, altitude);
    }

    public Observable<DailyRaw> getHourly(String lng, String lat, String altitude) {
        return request("hourly", DailyRaw.class, hourlyLive, lng, lat, altitude);
    }

    public Observable<AppModule> getFifteenDay(String lng, String lat, String altitude) {
        return request("daily", AppModule.class, dailyLive, lng, lat, altitude);
    }

    /** Ends the requests still under way; their live resources keep their last state. */
    public void clear() {
        cleared.onNext(true);
    }

    private <T> Observable<T> request(String kind, Class<T> type, MutableLiveData<Resource<T>> live,
                                      String lng, String lat, String altitude) {
        // fromCallable makes the stream cold: nothing runs until subscription, and each subscriber
        // makes its own HTTP request. postValue is used because these callbacks may run off the
        // main thread. If clear comes first, the stream completes with no Success or Error posted.
        return Observable.fromCallable(() -> fetch(kind, type, lng, lat, altitude))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> live.postValue(new Resource.Loading<>(null)))
                .doOnNext(value -> live.postValue(new Resource.Success<>(value)))
                .doOnError(e -> live.postValue(new Resource.Error<>(e.getMessage(), null)))
                .takeUntil(cleared);
    }

    static <T> T fetch(String kind, Class<T> type, String lng, String lat, String altitude) throws IOException {
        String server = Settings.serverAddress();
        // With no address, no request is made; the caller gets this IOException and the live
        // resource gets an Error with its message.
        if (server == null) {
            throw new IOException("no weather server address");
        }
        // String.valueOf lets a null lng or lat through as text instead of failing; only altitude
        // is optional. For example, lng 116.4 and lat 39.9 with no altitude give
        // ?lon=116.4&lat=39.9.
        String query = "?lon=" + URLEncoder.encode(String.valueOf(lng), "UTF-8")
                + "&lat=" + URLEncoder.encode(String.valueOf(lat), "UTF-8")
                + (altitude == null ? "" : "&alt=" + URLEncoder.encode(altitude, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/v1/weather/" + kind + query).openConnection();
        // Connecting and reading each time out after 10 seconds, which also surfaces as an
        // IOException.
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            // getResponseCode performs the request. Any status but 200, including other 2xx codes,
            // is treated as failure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(kind + " weather: HTTP " + code);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                T value = GSON.fromJson(reader, type);
                // Gson yields null for an empty body. That is turned into an error here, since
                // RxJava does not accept a null value from the callable.
                if (value == null) {
                    throw new IOException(kind + " weather: empty answer");
                }
                return value;
            }
        } finally {
            // Runs after success and after every failure past openConnection, so the connection is
            // released in each case.
            connection.disconnect();
        }
    }
}
