/*
 * Robolectric tests run the weather, location and new-day workers through startWork, as
 * WorkManager would, and read back the WorkSpecs they queue through WorkTestSupport.spec.
 * WeatherScheduler's delay rules are also checked directly. Before each test, setUp runs the city
 * fixture and sets up a test WorkManager. The default time zone is saved when the test object is
 * built and put back after each test.
 */
package com.mc.cpyr.mrhtq.work;

import static app.city.CityTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.WorkTestSupport.params;
import static testing.WorkTestSupport.setLocalHour;
import static testing.WorkTestSupport.spec;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.base.common.core.arch.resource.Resource;
import app.base.common.core.storage.kv.KvLite;
import app.base.common.util.android.context.AppContext;
import app.city.CityTestSupport;
import app.city.feature.data.source.model.CityInfo;
import app.city.repository.CityRepository;
import app.weather.forecast.CurrentRaw;
import app.weather.forecast.ForecastMapper;
import app.weather.main.data.remote.repository.WeatherManager;
import app.weather.work.WeatherScheduler;
import com.mc.cpyr.weather.model.work.NewDayAlertWork;
import com.weather.module.update.service.WeatherUpdateService;
import testing.WorkTestSupport;
import weather.widget.WeatherStore;

/** Background updates: the workers as WorkManager runs them, and the schedule rules. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWorkTest {
    private final Context context = AppContext.get();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        CityTestSupport.setUp();
        WorkTestSupport.initWorkManager();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Shanghai with coordinates; the updater needs a current city, and with none it fails.
     */
    static CityInfo shanghai() {
        CityInfo city = CityTestSupport.city("310100", "上海市");
        city.setLatitude("31.23");
        city.setLongitude("121.47");
        return city;
    }

    /**
     * The bounded wait makes a stuck worker fail the test instead of hanging it.
     */
    static ListenableWorker.Result run(ListenableWorker worker) throws Exception {
        return worker.startWork().get(10, TimeUnit.SECONDS);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void updaterStoresTheWeatherAndQueuesNextRunWidgetsAndNewDayAlert() throws Exception {
        // No current city has been set yet, so the run must fail.
        assertEquals(ListenableWorker.Result.failure(), run(new WeatherUpdaterWork(context, params())));

        CityRepository.INSTANCE.setCurrentCity(shanghai());
        assertEquals(ListenableWorker.Result.success(), run(new WeatherUpdaterWork(context, params())));
        assertNotNull(new WeatherStore().getCurrentWeather().getTempMax());
        // The updater queues its own next run once it has succeeded.
        awaitSpec(WeatherUpdaterWork.TAG);
        // scheduleWeatherWork's 3 is minutes: the widget update waits 180 s.
        // The worker has reported success before it queues these, so they are awaited too.
        assertEquals(180_000L, awaitSpec("upt:widget").initialDelay);
        assertNotNull(awaitSpec("upt:newDay"));
    }

    @Test
    public void nextRunFollowsTheHourBands() throws Exception {
        CityRepository.INSTANCE.setCurrentCity(shanghai());
        // Each pair holds a local hour and the expected delay in seconds: 7 o'clock gives 17
        // minutes, 12 gives one hour, 21 gives two hours, and 3 gives two hours plus the rest of
        // the hour.
        int[][] bands = {{7, 17 * 60}, {12, 3600}, {21, 7200}, {3, 2 * 3600}};
        for (int[] band : bands) {
            // From 0 to 5 o'clock the run waits for 6:00 (2 h and the rest of the hour at 3 o'clock).
            long before = band[1] + (band[0] == 3 ? (60 - Calendar.getInstance().get(Calendar.MINUTE)) * 60 : 0);
            long seconds = nextRunSeconds(band[0]);
            long after = band[1] + (band[0] == 3 ? (60 - Calendar.getInstance().get(Calendar.MINUTE)) * 60 : 0);
            // Up to 59 s of jitter comes on top.
            assertTrue(band[0] + ": " + seconds, seconds >= after && seconds <= before + 59);
        }
    }

    private long nextRunSeconds(int hour) throws Exception {
        // WorkManager is set up again for each band, so the spec read afterwards belongs to this
        // run.
        WorkTestSupport.initWorkManager();
        setLocalHour(hour);
        assertEquals(ListenableWorker.Result.success(), run(new WeatherUpdaterWork(context, params())));
        return awaitSpec(WeatherUpdaterWork.TAG).initialDelay / 1000;
    }

    /** The next run is queued from a coroutine: waits for it. */
    private static WorkSpec awaitSpec(String name) throws Exception {
        // Polls up to 500 times 20 ms, about 10 s, and returns null if nothing was queued by then.
        for (int i = 0; i < 500 && spec(name) == null; i++) {
            Thread.sleep(20);
        }
        return spec(name);
    }

    @Test
    public void enqueuesKeepAFiveSecondFloorButTheNotificationRunsAtOnce() throws Exception {
        // A zero delay rises to the 5000 ms floor and needs a connected network. 90 s stays 90 000
        // ms. A 3 s location delay also rises to 5000 ms, but the notification keeps 0.
        WeatherScheduler.INSTANCE.enqueueWeatherUpdate(context, 0);
        WorkSpec weather = spec(WeatherUpdaterWork.TAG);
        assertEquals(5000L, weather.initialDelay);
        assertEquals(NetworkType.CONNECTED, weather.constraints.getRequiredNetworkType());
        WeatherScheduler.INSTANCE.enqueueWeatherUpdate(context, 90);
        assertEquals(90_000L, spec(WeatherUpdaterWork.TAG).initialDelay);
        WeatherScheduler.INSTANCE.enqueueLocationUpdate(context, 3);
        assertEquals(5000L, spec("upt:loc").initialDelay);
        WeatherScheduler.INSTANCE.enqueueNotification(context, 0);
        assertEquals(0L, spec("upt:notify").initialDelay);
    }

    @Test
    public void minutesUntilNextSlotCountsToTheTargetElseToTheHour() {
        int minute;
        int passed;
        int ahead;
        // The minute is read before and after both calls, and the loop repeats if it changed, so
        // every value refers to one minute.
        do {
            minute = Calendar.getInstance().get(Calendar.MINUTE);
            passed = WeatherScheduler.minutesUntilNextSlot(minute);
            ahead = WeatherScheduler.minutesUntilNextSlot(59);
        } while (minute != Calendar.getInstance().get(Calendar.MINUTE));
        // A target equal to the current minute counts to the next hour: at minute 20, 60 - 20 =
        // 40. Target 59 is ahead, giving 59 - 20 = 39, except at minute 59, where it gives 1.
        assertEquals(60 - minute, passed);
        assertEquals(minute == 59 ? 1 : 59 - minute, ahead);
    }

    @Test
    public void locationWorkMakesAChangedCityCurrentAndStartsTheUpdateService() throws Exception {
        // The current city is Beijing while the device is near Shanghai. The worker must make
        // Shanghai current, which happens asynchronously and so is awaited.
        CityRepository.INSTANCE.setCurrentCity(CityTestSupport.city("110100", "北京市"));
        CityTestSupport.setLocation(31.2, 121.5);
        assertEquals(ListenableWorker.Result.success(), run(new CityLocationUpdateWork(context, params())));
        await(() -> "上海市".equals(CityRepository.INSTANCE.getCurrentCityData().getValue().getData().getName()));
        // The worker must start WeatherUpdateService with the update action.
        Intent started = shadowOf(AppContext.get()).getNextStartedService();
        assertEquals(WeatherUpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.mc.mrhtq.tq.UPDATE_WEATHER", started.getAction());
        // The next location run is queued for about the next half hour, with one minute of
        // tolerance.
        assertEquals(WeatherScheduler.minutesUntilNextSlot(30) * 60_000L, awaitSpec("upt:loc").initialDelay, 60_000L);

        // The same city again: nothing to update.
        assertEquals(ListenableWorker.Result.success(), run(new CityLocationUpdateWork(context, params())));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(AppContext.get()).getNextStartedService());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newDayAlertRunsFromFiveToTwelveOnceADayWithValidWeather() throws Exception {
        // At 15 o'clock the worker ends with success and records nothing, so the key keeps its
        // default 0.
        setLocalHour(15);
        assertEquals(ListenableWorker.Result.success(), run(new NewDayAlertWork(context, params())));
        assertEquals(0L, KvLite.INSTANCE.getLong("upt:newDay", 0L));

        setLocalHour(8);
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) WeatherManager.INSTANCE.getDailyLive()).setValue(new Resource.Error<>("none", null));
        assertEquals(ListenableWorker.Result.failure(), run(new NewDayAlertWork(context, params())));

        // The client's last answers (set here directly: a post left over from another test may hold its values back).
        WeatherManager client = WeatherManager.INSTANCE;
        // Real-time and fifteen-day answers come from the client for Shanghai's coordinates,
        // through blockingFirst, and are set on the live values and the store by hand.
        CurrentRaw current = client.getRealTime("121.47", "31.23", null).blockingFirst();
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) client.getCurrentLive()).setValue(new Resource.Success<>(current));
        new WeatherStore().setCurrentWeather(new ForecastMapper().currentItem(current));
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) client.getDailyLive())
                .setValue(new Resource.Success<>(client.getFifteenDay("121.47", "31.23", null).blockingFirst()));
        // Clearing notifications first means the count comes from this run alone.
        notifications().cancelAll();
        assertEquals(ListenableWorker.Result.success(), run(new NewDayAlertWork(context, params())));
        // A stored value above 1000 marks the alert as shown today, and exactly one notification
        // appears.
        assertTrue(KvLite.INSTANCE.getLong("upt:newDay", 0L) > 1000L);
        assertEquals(1, shadowOf(notifications()).size());

        // Shown today already: it ends without showing again.
        notifications().cancelAll();
        // With today already recorded, the run succeeds and shows nothing.
        assertEquals(ListenableWorker.Result.success(), run(new NewDayAlertWork(context, params())));
        assertEquals(0, shadowOf(notifications()).size());
    }
}
