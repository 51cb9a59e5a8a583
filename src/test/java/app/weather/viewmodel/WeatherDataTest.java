/*
 * Runs WeatherViewModel.loadWeather and direct WeatherManager calls against a local StubServer
 * that serves files under stubs/server/data. The app is pointed at the server by publishing the
 * server's address under the weather.server system property before each test, and the property is
 * cleared afterwards. One test checks that the loaded current, hourly, daily and minute values
 * agree with the sample file for Shanghai. Two others send non-numeric coordinates and check that
 * the failure ends in an error state and never reaches RxJava's global error handler. waitFor
 * polls a condition while draining the main looper, because the loads finish asynchronously and
 * LiveData updates posted to the main thread only apply when it runs.
 */
package app.weather.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.base.common.core.arch.resource.Resource;
import app.city.feature.data.source.model.CityInfo;
import app.weather.forecast.HourlyWeather;
import app.weather.main.data.remote.repository.WeatherManager;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import weather.server.StubServer;

/** Weather data: WeatherViewModel.loadWeather against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(Paths.get("stubs/server/data"));
        // The value start returns is published as the weather.server property before any request
        // is made.
        System.setProperty("weather.server", server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that later tests do not point at a stopped server.
        System.clearProperty("weather.server");
    }

    @Test
    public void loadWeatherFillsItsValuesFromTheServer() throws Exception {
        CityInfo city = new CityInfo();
        city.setName("上海");
        city.setLatitude("31.23");
        city.setLongitude("121.47");
        WeatherViewModel viewModel = new WeatherViewModel();
        LiveData<Resource<Object>> states = viewModel.getCombinedStates();
        // An observer keeps the combined LiveData active. A MediatorLiveData only subscribes to
        // its sources while it has an active observer, so without one its value would stay unset.
        states.observeForever(state -> { });

        viewModel.loadWeather(city);
        // Waits for all four values, including the hourly list attached to the current conditions,
        // and for a successful combined state.
        waitFor(() -> viewModel.dailyForecastData.getValue() != null && viewModel.getMinuteForecast().getValue() != null
                && viewModel.currentWeatherData.getValue() != null && viewModel.currentWeatherData.getValue().hourly != null
                && states.getValue() != null && states.getValue().isSuccess());

        // Shanghai is the nearest sample place; its data decides every value.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/weather/310115.json")), "UTF-8")).getAsJsonObject();
        HourlyWeather current = viewModel.currentWeatherData.getValue();
        // Twenty-four hours are attached, and the current temperature and skycon are expected to
        // equal those of the first hour.
        assertEquals(24, current.hourly.size());
        assertEquals(current.hourly.get(0).getTemperature(), current.getTemperature());
        assertEquals(current.hourly.get(0).getSkycon(), current.getSkycon());
        assertTrue(current.getHumidity().endsWith("%"));
        assertEquals("102.2kPa", current.pressure);
        HourlyWeather today = viewModel.dailyForecastData.getValue().getDailyList().get(0);
        // Fifteen days are expected; the first is labelled today, and its maximum and sunset must
        // equal element 0 of the sample file's daily arrays.
        assertEquals(15, viewModel.dailyForecastData.getValue().getDailyList().size());
        assertEquals("今天", today.dayName);
        assertEquals(data.getAsJsonObject("daily").getAsJsonArray("max").get(0).getAsString(), today.getTempMax());
        assertEquals(data.getAsJsonObject("daily").getAsJsonArray("sunset").get(0).getAsString(), today.sunset);
        assertNotNull(viewModel.getMinuteForecast().getValue().getDescription());
    }

    @Test
    public void aFailedRequestEndsInErrorAndMarksItsResource() {
        // Non-numeric coordinates are expected to make the stub answer HTTP 400, and the
        // Observable must fail within 10 seconds with that status in its message.
        WeatherManager.INSTANCE.getRealTime("east", "north", null).test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> e.getMessage().contains("HTTP 400"));
        // The failure is also expected in currentLive; idling applies an update that may have been
        // posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Resource<?> state = WeatherManager.INSTANCE.getCurrentLive().getValue();
        assertTrue(state.isError());
        assertTrue(state.getMessage().contains("HTTP 400"));
    }

    @Test
    public void aFailedLoadIsHandledAndNotReportedAsUncaught() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Errors that RxJava cannot deliver to any subscriber go to this handler, so a load
        // failure left unhandled would be collected here.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            CityInfo city = new CityInfo();
            city.setLatitude("north");
            city.setLongitude("east");
            new WeatherViewModel().loadWeather(city);
            WeatherManager weather = WeatherManager.INSTANCE;
            waitFor(() -> Stream.of(weather.getCurrentLive(), weather.getHourlyLive(), weather.getDailyLive(), weather.getMinuteLive())
                    .allMatch(live -> live.getValue() != null && live.getValue().isError()));
            // The sleep and idle give a late undeliverable error time to arrive after all four
            // values are already in error.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            // Restores RxJava's default handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about 10 seconds. Each poll idles the main looper first so
        // posted LiveData values are applied.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition that never held fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
