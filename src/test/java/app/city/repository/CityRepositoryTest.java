/*
 * Robolectric tests of the city store: locating through the stub region server and the shadow
 * location manager, city code trimming, the added-cities list and its reload from the KV store.
 * Each test first resets the store's three LiveData values to errors through CityTestSupport, and
 * most tests read results back through the store's LiveData.
 */
package app.city.repository;

import static app.city.CityTestSupport.await;
import static app.city.CityTestSupport.city;
import static app.city.CityTestSupport.setLocation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.base.common.core.storage.kv.KvLite;
import app.city.CityTestSupport;
import app.city.feature.data.source.model.CityInfo;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import testing.TestSettings;

@RunWith(RobolectricTestRunner.class)
public class CityRepositoryTest {
    private final CityRepository repository = CityRepository.INSTANCE;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CityTestSupport.setUp();
    }

    /**
     * Formats each city as code and name joined by one space, so whole lists compare in one
     * assertion.
     */
    private static List<String> names(List<CityInfo> cities) {
        List<String> names = new ArrayList<>();
        for (CityInfo city : cities) {
            names.add(city.getCode() + " " + city.getName());
        }
        return names;
    }

    private List<String> cityList() {
        return names(repository.getCityListData().getValue().getData());
    }

    @Test
    public void locateCityFindsTheRegionOfTheDeviceLocation() {
        // The fix the device has cached goes through the one-shot client's region.
        setLocation(31.2, 121.5);
        CityInfo cached = repository.locateCity(context).blockingFirst();
        assertEquals("310100 上海市", cached.getCode() + " " + cached.getName());

        // A new fix goes through the region request, which also gives the district.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        TestSubscriber<CityInfo> located = repository.locateCity(context).test();
        setLocation(39.9, 116.4);
        located.awaitDone(10, TimeUnit.SECONDS).assertComplete().assertValueCount(1);
        CityInfo city = located.values().get(0);
        assertEquals("110100 北京市 朝阳区 39.9", city.getCode() + " " + city.getName() + " " + city.getDistrict() + " " + city.getLatitude());
    }

    @Test
    public void locateCityGivesUpAfterTwoSecondsAtAuditLevel2() throws Exception {
        // Level 2 in the test settings puts a time limit on locating; with no fix the call ends in
        // a TimeoutException within the 10 s wait.
        TestSettings.replace("{\"audit\": {\"auditLevel\": 2}}");
        // The device has no fix yet, so only the timeout ends the request.
        repository.locateCity(context).test().awaitDone(10, TimeUnit.SECONDS).assertError(TimeoutException.class);
    }

    @Test
    public void startLocationWithLocationOffFailsQuietly() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        // RxJava hands errors no subscriber can receive to this handler; collecting them shows
        // whether startLocation let one escape, and the finally restores the default handler for
        // later tests.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            CityTestSupport.locationManager().setLocationEnabled(false);
            repository.startLocation(context, city -> Unit.INSTANCE);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void toSimpleCityCodeKeepsTheFirstFourDigits() {
        // The code keeps its first four characters and pads with 00: 110105 gives 110100, 12345678
        // gives 123400, and 1101 comes back unchanged.
        assertEquals("110100", repository.toSimpleCityCode("110105"));
        assertEquals("123400", repository.toSimpleCityCode("12345678"));
        assertEquals("1101", repository.toSimpleCityCode("1101"));
    }

    @Test
    public void addCityIfAbsentComparesCodes() {
        repository.addCityIfAbsent(city("110100", "北京市"));
        // Same code as the entry above, so it is dropped and the first name stays.
        repository.addCityIfAbsent(city("110100", "北京"));
        repository.addCityIfAbsent(city("310100", "上海市"));
        assertEquals(List.of("110100 北京市", "310100 上海市"), cityList());
    }

    @Test
    public void removeCityAtRemovesThatIndexOnly() {
        repository.addCityIfAbsent(city("110100", "北京市"));
        repository.addCityIfAbsent(city("310100", "上海市"));
        repository.addCityIfAbsent(city("440100", "广州市"));
        repository.removeCityAt(1);
        assertEquals(List.of("110100 北京市", "440100 广州市"), cityList());
        // Index 2 is past the end of the two-entry list, which is left as it was.
        repository.removeCityAt(2);
        assertEquals(List.of("110100 北京市", "440100 广州市"), cityList());
    }

    @Test
    public void citiesSurviveARestart() throws Exception {
        repository.addCityIfAbsent(city("110100", "北京市"));
        repository.selectCity(city("310100", "上海市"));
        repository.setLocatedCity(city("440100", "广州市"));
        // KV writes finish after the calls return, so wait for all three keys; 310100 reaching the
        // added list shows that selecting a city also adds it.
        await(() -> KvLite.INSTANCE.getString("city:located") != null && KvLite.INSTANCE.getString("city:current") != null
                && KvLite.INSTANCE.getString("cities:added").contains("310100"));

        // A restart: the store starts empty and reads back what the KV store holds.
        CityTestSupport.setUp();
        // Each load is started by hand; await then runs until all three LiveData values turn from
        // the reset errors to successes.
        repository.observeCurrentCity();
        repository.observeLocatedCity();
        repository.loadCityList();
        await(() -> repository.getCityListData().getValue().isSuccess() && repository.getCurrentCityData().getValue().isSuccess()
                && repository.getLocatedCityData().getValue().isSuccess());
        // The added list comes back in its stored order.
        assertEquals(List.of("110100 北京市", "310100 上海市"), cityList());
        assertEquals("上海市", repository.getCurrentCityData().getValue().getData().getName());
        assertEquals("广州市", repository.getLocatedCityData().getValue().getData().getName());
    }
}
