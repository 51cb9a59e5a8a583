/*
 * Drives the city management page, opened through the router into a FragmentContainerActivity.
 * CityTestSupport prepares the environment and a fake device location. setUp saves two cities and
 * makes the first one current. rows() lays the RecyclerView out at a fixed size so every row has a
 * view holder, then reads each row as name|mark. The tests cover the located row and selecting a
 * city, deleting in edit mode, adding the device's city and seeing its weather on the home page,
 * an address the geocoder does not know, and a failed location.
 */
package com.mc.cpyr.mrhtq.ui.city;

import static app.city.CityTestSupport.await;
import static app.city.CityTestSupport.city;
import static app.city.CityTestSupport.setLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.cpyr.weather.model.location.LocationFetcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.city.CityTestSupport;
import app.city.repository.CityRepository;
import app.module.weather.city.R;
import app.router.FragmentContainerActivity;
import app.router.Router;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityManagementFragmentTest {
    private final CityRepository repository = CityRepository.INSTANCE;
    private Activity page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        CityTestSupport.setUp();
        // A device position the located row is expected to resolve to 北京市.
        setLocation(39.9, 116.4);
        repository.addCityIfAbsent(city("310100", "上海市"));
        repository.addCityIfAbsent(city("440100", "广州市"));
        // Set after both cities are saved; the current city is expected to carry the 当前 mark in
        // its row.
        repository.setCurrentCity(city("310100", "上海市"));
    }

    /** Opens the city page by its route. */
    private void open() {
        // Robolectric records the activity the router starts, and that intent is used to build the
        // container, so the route's extras reach the page.
        Router.navigate(RuntimeEnvironment.getApplication(), "/weather/city/fragment");
        page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        list = page.findViewById(R.id.recyclerView);
    }

    /** Each row as "name|mark". */
    private List<String> rows() {
        // Without measure and layout no rows are bound and findViewHolderForAdapterPosition
        // returns null. The 1080x1920 size holds every row these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.cityName)).getText() + "|" + ((TextView) row.findViewById(R.id.cityTag)).getText());
        }
        return rows;
    }

    private View row(int position) {
        // Lays the list out first so the holder at this position exists.
        rows();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String currentName() {
        return repository.getCurrentCityData().getValue().getData().getName();
    }

    @Test
    public void pageShowsLocatedAndSavedCitiesAndSelectsOne() throws Exception {
        open();
        // The located row fills in asynchronously, so the test waits until it reads 北京市.
        await(() -> rows().get(0).equals("北京市|定位"));
        // Expected order: the located city, the saved cities in the order they were added (the
        // current one marked), then the add row.
        assertEquals(List.of("北京市|定位", "上海市|当前", "广州市|", "+ 添加城市|"), rows());

        // Clicking a saved city makes it current and closes the page.
        row(2).performClick();
        assertEquals("广州市", currentName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void editModeDeletesButNeverTheCurrentCityAndClearsTheLocatedRow() throws Exception {
        open();
        await(() -> rows().get(0).equals("北京市|定位"));
        // A long press enters edit mode: the done button appears, the marks change to clear and
        // delete, and the add row is removed.
        row(1).performLongClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.doneBtn).getVisibility());
        assertEquals(List.of("北京市|清除", "上海市|当前", "广州市|删除"), rows());

        // The current city's row ignores the click and stays, while 广州市 is removed.
        row(1).performClick();
        row(2).performClick();
        assertEquals(List.of("北京市|清除", "上海市|当前"), rows());
        // Clearing the located city turns its row into an unmarked prompt row.
        row(0).performClick();
        assertEquals(List.of("点击定位当前城市|", "上海市|当前"), rows());

        // Leaving edit mode brings back the settings button, the located row's mark and the add
        // row.
        page.findViewById(R.id.doneBtn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.settingBtn).getVisibility());
        assertEquals(List.of("点击定位当前城市|定位", "上海市|当前", "+ 添加城市|"), rows());
    }

    @Test
    public void addRowAddsTheDeviceCityAndTheHomeShowsItsWeather() throws Exception {
        // the home opens the city page from its city header
        Router.navigate(RuntimeEnvironment.getApplication(), "/weather/home/fragment");
        Activity home = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView header = home.findViewById(com.mc.cpyr.mrhtq.R.id.selected_location);
        TextView todayRange = home.findViewById(com.weather.lib.ui.R.id.mrhtq_temp_rang_tv);
        // Waits until the header has a city name before opening the city page from it.
        await(() -> header.getText().length() > 0);
        home.findViewById(com.mc.cpyr.mrhtq.R.id.home_top_location_layout).performClick();
        page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        list = page.findViewById(R.id.recyclerView);

        // The device position changes before the add row (index 3) is tapped, so the added city is
        // the new located one.
        setLocation(30.6, 104.1);
        row(3).performClick();
        await(() -> "成都市".equals(currentName()) && page.isFinishing());
        // The one-shot client's ad code is kept as it comes.
        assertEquals("510104", repository.getCityListData().getValue().getData().get(2).getCode());
        // back on the home: the city's coordinates come from the geocoding service, then its weather
        JsonObject daily = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/weather/510104.json")),
                "UTF-8")).getAsJsonObject().getAsJsonObject("daily");
        // Built as "min°/max°" from the sample's first day, for example "3°/9°" for a minimum of 3
        // and a maximum of 9.
        String range = daily.getAsJsonArray("min").get(0).getAsString() + "°/" + daily.getAsJsonArray("max").get(0).getAsString() + "°";
        // The home page, still alive behind the city page, is expected to switch to the new city's
        // weather.
        await(() -> range.equals(todayRange.getText().toString()));
        assertEquals("成都市", header.getText().toString());
    }

    @Test
    public void anAddressTheGeocoderDoesNotKnowFails() {
        // An unknown address is expected to end in an IOException within 5 seconds.
        new LocationFetcher(RuntimeEnvironment.getApplication()).locate("火星").test()
                .awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);
    }

    @Test
    public void failedLocateShowsAToast() throws Exception {
        // With location disabled, opening the page is expected to show the failure toast, and the
        // first row stays the prompt row with its 定位 mark.
        CityTestSupport.locationManager().setLocationEnabled(false);
        open();
        await(() -> "获取位置信息失败，请检查网络/GPS。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点击定位当前城市|定位", rows().get(0));
    }
}
