package app.city;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.base.common.core.arch.resource.Resource;
import app.base.common.util.android.context.AppContext;
import app.city.feature.data.source.model.CityInfo;
import app.city.repository.CityRepository;
import org.robolectric.shadows.ShadowLocationManager;
import weather.server.StubServer;

/** The region server, the device location and the city store's state for the city tests. */
public final class CityTestSupport {
    private static String server;

    private CityTestSupport() {
    }

    /** Starts stubs/server once and points the app at it; empties the city store. */
    public static void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(Paths.get("stubs/server/data")).start(0);
            // The store's first use starts its reads of the KV store: let them end first.
            CityRepository.INSTANCE.getLogger();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        }
        System.setProperty("weather.server", server);
        CityRepository.cityList.setValue(new Resource.Error<>("error", null));
        CityRepository.currentCity.setValue(new Resource.Error<>("error", null));
        CityRepository.locatedCity.setValue(new Resource.Error<>("error", null));
        locationManager().setLocationEnabled(true);
    }

    public static ShadowLocationManager locationManager() {
        return shadowOf(AppContext.get().getSystemService(LocationManager.class));
    }

    /** The device's new GPS fix. */
    public static void setLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager().simulateLocation(location);
    }

    public static CityInfo city(String code, String name) {
        CityInfo city = new CityInfo();
        city.setCode(code);
        city.setName(name);
        return city;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
