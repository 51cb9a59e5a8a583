/*
 * Tests the 15-day forecast page, opened by its route with Shanghai as the current city. The page
 * shares an activity-scoped WeatherViewModel, so the test loads weather through a provider on the
 * same activity, waits for fifteen list items and checks the first against the sample data file.
 * The other tests follow the header through the Loading, Error and Success states of the shared
 * current city, drag the PullCoverLayout to switch between the list and the news cover, and turn
 * the ad switch on through TestSettings.
 */
package com.mc.cpyr.mrhtq.ui.future;

import static app.city.CityTestSupport.await;
import static app.city.CityTestSupport.city;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.cpyr.weather.model.widget.PullCoverLayout;
import com.tz.gg.pipe.h5.H5PlayActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.base.common.core.arch.resource.Resource;
import app.city.CityTestSupport;
import app.city.feature.data.source.model.CityInfo;
import app.city.repository.CityRepository;
import app.router.FragmentContainerActivity;
import app.router.Router;
import app.weather.viewmodel.WeatherViewModel;
import app.weather.viewmodel.WeatherViewModelFactory;
import core.weather.app.future.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.TestSettings;

/** The 15-day page, opened by its route with a current city. */
@RunWith(RobolectricTestRunner.class)
public class Future15DayWeatherFragmentTest {
    private final CityInfo shanghai = city("310100", "上海市");
    private FragmentActivity page;

    @Before
    public void setUp() throws Exception {
        CityTestSupport.setUp();
        // The weather load needs coordinates, and they are set before the city becomes current, so
        // the page sees a city that already has them.
        shanghai.setLatitude("31.23");
        shanghai.setLongitude("121.47");
        CityRepository.INSTANCE.setCurrentCity(shanghai);
    }

    /** Opens the page by its route. */
    private void open() {
        Router.navigate(RuntimeEnvironment.getApplication(), "/weather/future/fragment");
        page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheCityAndTheFifteenDaysOfItsForecast() throws Exception {
        open();
        // The header shows the current city's name as soon as the page opens.
        assertEquals("上海市", text(R.id.cityName));
        // The weather home loads the city's weather into the view model the page shares.
        new ViewModelProvider(page, new WeatherViewModelFactory()).get(WeatherViewModel.class).loadWeather(shanghai);
        RecyclerView list = page.findViewById(R.id.epoxyList);
        await(() -> list.getAdapter().getItemCount() == 15);

        // Measured and laid out so that the holder for position 0 is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View today = list.findViewHolderForAdapterPosition(0).itemView;
        // 310115 is the sample file the stub serves for these Shanghai coordinates.
        JsonObject daily = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/weather/310115.json")), "UTF-8")).getAsJsonObject().getAsJsonObject("daily");
        assertEquals("今天", ((TextView) today.findViewById(R.id.dayName)).getText().toString());
        // The expected format is "min~max°"; minimum 3 and maximum 9 would give "3~9°".
        assertEquals(daily.getAsJsonArray("min").get(0).getAsString() + "~" + daily.getAsJsonArray("max").get(0).getAsString() + "°",
                ((TextView) today.findViewById(R.id.dayTemp)).getText().toString());
        // The shipped settings close the ads, and the news feed waits under the pull cover.
        assertEquals(View.GONE, page.findViewById(R.id.ivTopAdsRight).getVisibility());
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.fragment_weather_future));
    }

    @Test
    public void headerFollowsTheLocationState() throws Exception {
        open();
        // Loading is expected to show 定位中..., Error an empty header, and a new current city its
        // name.
        CityRepository.currentCity.setValue(new Resource.Loading<>(null));
        await(() -> text(R.id.cityName).equals("定位中..."));
        CityRepository.currentCity.setValue(new Resource.Error<>("error", null));
        await(() -> text(R.id.cityName).isEmpty());
        CityRepository.INSTANCE.setCurrentCity(city("440100", "广州市"));
        await(() -> text(R.id.cityName).equals("广州市"));
    }

    @Test
    public void pullingPastTheListCoversItWithTheNewsUntilBack() {
        open();
        ((RecyclerView) page.findViewById(R.id.epoxyList)).scrollBy(0, 100_000);
        PullCoverLayout cover = page.findViewById(R.id.pullCoverLayout);
        // A drag from 0.9 to 0.7 of the height (20%) leaves the mode NORMAL.
        pull(cover, 0.9f, 0.7f);
        assertEquals(PullCoverLayout.Mode.NORMAL, cover.getMode());

        // A drag from 0.9 to 0.1 (80%) switches the mode to COVER. The cover shows the news
        // fragment and its top bar and makes the toolbar INVISIBLE, so the toolbar keeps its
        // space.
        pull(cover, 0.9f, 0.1f);
        assertEquals(PullCoverLayout.Mode.COVER, cover.getMode());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_weather_future).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.newTopLayout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.toolBar).getVisibility());

        // Back returns the mode to NORMAL and restores the visibility of all three views.
        page.findViewById(R.id.ivBack).performClick();
        assertEquals(PullCoverLayout.Mode.NORMAL, cover.getMode());
        assertEquals(View.GONE, page.findViewById(R.id.fragment_weather_future).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.newTopLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolBar).getVisibility());
    }

    /** An upward drag from one fraction of the layout's height to another. */
    private static void pull(View view, float from, float to) {
        // Each y value is the fraction times the height. With a height of 1000 the events go down
        // at 900, move to 850, then move to the target and lift there.
        float h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        float[][] steps = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, from - 0.05f},
                {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
        for (float[] step : steps) {
            // The action codes are kept as floats in the table and cast back to int. Every event
            // uses the same down and event time and a fixed x of 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 100, step[1] * h, 0));
        }
    }

    @Test
    public void adsIconOpensTheH5PageWhenAdsAreOn() throws Exception {
        // Replaced before the page opens, so the page reads the ad switch as on when it is built.
        TestSettings.replace("{\"switches\": {\"ad\": true}}");
        open();
        View ads = page.findViewById(R.id.ivTopAdsRight);
        assertEquals(View.VISIBLE, ads.getVisibility());
        ads.performClick();
        // Clicking the ad icon is expected to start H5PlayActivity.
        assertEquals(H5PlayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
