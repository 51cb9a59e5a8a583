/*
 * Robolectric tests that place the 3x1 and 4x2 weather widgets through the shadow AppWidgetManager
 * and read their text views back by id. Every test starts from the state set by
 * CityTestSupport.setUp and a WorkManager built on synchronous executors. The refresh test clicks
 * the widget, captures the service intent the click recorded, runs that service by hand, waits for
 * its notification, and then compares both widgets and the notification with the stored weather
 * and a server data file.
 */
package weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.base.common.util.android.context.AppContext;
import app.city.CityTestSupport;
import app.city.feature.data.source.model.CityInfo;
import app.city.repository.CityRepository;
import app.weather.client.forecast.R;
import app.weather.forecast.HourlyWeather;
import com.weather.module.update.service.WeatherUpdateService;
import testing.WorkTestSupport;

/** Widgets: both sizes from the stored weather and city, and the refresh button's service. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    private final Context context = AppContext.get();
    /**
     * JUnit builds a new instance for each test, so each test gets this shadow again along with
     * the widgets it creates.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    @Before
    public void setUp() throws Exception {
        CityTestSupport.setUp();
        // Installs a WorkManagerImpl delegate whose executor is a SynchronousExecutor, so work
        // queued during a test runs on the calling thread.
        WorkTestSupport.initWorkManager();
    }

    /**
     * Reads the view inflated from the widget's current RemoteViews; an id that is missing or is
     * not a TextView makes the test fail with an exception.
     */
    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void withoutWeatherOrCityTheWidgetsShowPlaceholders() {
        int small = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget_weather_3_1);
        int large = widgets.createWidget(WeatherWidgetReceiver.class, R.layout.widget_weather_4_2);
        for (int id : new int[]{small, large}) {
            assertEquals("--~--", text(id, R.id.weather_temp_range));
            assertEquals("定位中...", text(id, R.id.location));
            assertEquals("", text(id, R.id.weather));
        }
        // Only the length is checked, so the assertion holds whatever the clock shows.
        assertEquals(5, text(large, R.id.time).length());
    }

    @Test
    public void refreshButtonLoadsStoresAndShowsTheWeatherInWidgetsAndNotification() throws Exception {
        CityInfo city = CityTestSupport.city("310100", "上海市");
        city.setLatitude("31.23");
        city.setLongitude("121.47");
        CityRepository.INSTANCE.setCurrentCity(city);
        int small = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget_weather_3_1);
        int large = widgets.createWidget(WeatherWidgetReceiver.class, R.layout.widget_weather_4_2);

        View refresh = widgets.getViewFor(large).findViewById(R.id.refreshing);
        // The shadow only records the service start that the click's PendingIntent makes; it does
        // not run the service.
        refresh.performClick();
        Intent intent = shadowOf(AppContext.get()).getNextStartedService();
        assertEquals("com.mc.mrhtq.tq.UPDATE_WEATHER", intent.getAction());
        // Drives the service through create and then startCommand (flags 0, start id 1), as the
        // system would for a first start.
        Robolectric.buildService(WeatherUpdateService.class, intent).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until exactly one notification is posted, which is when the service has finished
        // its update.
        CityTestSupport.await(() -> shadowOf(notifications).size() == 1);

        // The expected range is the first day's min and max from this data file, joined by "~",
        // the same shape as the "--~--" placeholder.
        JsonObject daily = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/weather/310115.json")), "UTF-8")).getAsJsonObject().getAsJsonObject("daily");
        String range = daily.getAsJsonArray("min").get(0).getAsString() + "~" + daily.getAsJsonArray("max").get(0).getAsString();
        // Read back from the store, so the widgets and the notification are compared with what the
        // service saved.
        HourlyWeather stored = new WeatherStore().getCurrentWeather();
        for (int id : new int[]{small, large}) {
            assertEquals(range, text(id, R.id.weather_temp_range));
            assertEquals("上海市", text(id, R.id.location));
            assertEquals(stored.getWeatherName(), text(id, R.id.weather));
        }
        assertEquals("上海市 " + stored.getWeatherName(),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void tappingTheWidgetOpensThisAppThroughAnImmutableIntent() {
        int small = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget_weather_3_1);
        // The shadow records the activity started by the tapped view's PendingIntent, and the next
        // line reads that intent back.
        widgets.getViewFor(small).findViewById(R.id.content_area).performClick();
        Intent main = shadowOf(AppContext.get()).getNextStartedActivity();
        assertEquals(context.getPackageName(), main.getPackage());
        // the look-up matches an immutable PendingIntent only
        assertNotNull(PendingIntent.getActivity(context, 3044, main, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
    }
}
