/*
 * Robolectric tests open the weather home through the Router into FragmentContainerActivity and
 * check the page, the background work it queues, the home-screen widgets, the permission tip, the
 * share dialog, the new-user red packet dialog and the speech engine. Before each test, setUp
 * makes Beijing, with coordinates, the loaded current city. open() must run first because it sets
 * activity, home and b, which find(), loaded() and the assertions read. nextPage() takes started
 * intents from the application's queue one at a time, so clicks are checked in the order they were
 * made.
 */
package com.mc.cpyr.mrhtq.ui.home;

import static app.city.CityTestSupport.await;
import static app.city.CityTestSupport.city;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.work.ListenableWorker;

import app.base.common.core.arch.resource.Resource;
import app.city.CityTestSupport;
import app.city.feature.data.source.model.CityInfo;
import app.city.repository.CityRepository;
import app.location.dialog.LocationDialogFragment;
import app.router.FragmentContainerActivity;
import app.router.Router;
import app.weather.freshmanredpack.FreshmanRedpackDialog;
import app.weather.main.data.remote.repository.WeatherManager;
import app.weather.share.WeatherShareDialog;

import com.mc.cpyr.mrhtq.databinding.MrhtqFragmentWeatherHomeBinding;
import com.mc.cpyr.mrhtq.dialog.common.PermissionTipDialog;
import com.mc.cpyr.mrhtq.work.CityLocationUpdateWork;
import com.mc.cpyr.wxsdk.WXManager;
import com.mc.cpyr.mrhtq.work.WeatherUpdaterWork;
import com.mc.cpyr.mrhtq.work.WidgetUpdaterWork;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.base.common.util.android.context.AppContext;
import app.weather.client.forecast.R;
import app.weather.forecast.HourlyWeather;
import weather.widget.WeatherStore;
import weather.widget.WeatherWidgetProvider;
import weather.widget.WeatherWidgetReceiver;
import testing.WorkTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The weather home as the router opens it, against stubs/server, and what it opens: share, red packet, speech, hourly chart. */
@RunWith(RobolectricTestRunner.class)
public class WeatherHomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;
    /**
     * Kept so a test can pause and resume the host activity after granting the permission.
     */
    private org.robolectric.android.controller.ActivityController<FragmentContainerActivity> controller;
    private WeatherHomeFragment home;
    /**
     * Binding of the opened home fragment, set in open().
     */
    private MrhtqFragmentWeatherHomeBinding b;

    @Before
    public void setUp() throws Exception {
        // Runs the shared city fixture first, then puts the current city straight into the
        // repository's live value as a loaded Success, so the home has a city without locating.
        CityTestSupport.setUp();
        CityInfo beijing = city("110105", "北京市");
        beijing.setLatitude("39.9219");
        beijing.setLongitude("116.4436");
        CityRepository.currentCity.setValue(new Resource.Success<>(beijing));
    }

    /**
     * Whether fine location is granted before navigating decides which path the home takes: the
     * located-city dialog, or the permission tip.
     */
    private void open(boolean granted) throws Exception {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Router.navigate(app, "/weather/home/fragment");
        // Router.navigate only starts an activity on the application, so the intent is taken from
        // the shadow queue and built with setup(), which creates, starts and resumes it.
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        // The fragment is attached after setup returns, so this polls until it shows up among the
        // activity's fragments.
        await(() -> (home = find(WeatherHomeFragment.class)) != null);
        b = home.getBinding();
    }

    /**
     * Both conditions matter: non-empty weather text means the real-time item is bound, and a
     * stopped spinner means the load has ended, so later chart and text checks see final data.
     */
    private void loaded() throws Exception {
        await(() -> b.homeItemReal.buildWeatherText().length() > 0 && !b.refreshing.isRefreshing());
    }

    /**
     * Returns the first top-level fragment of the given type in the activity's manager, or null;
     * child fragments are not searched.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /**
     * The one-element array lets the polling lambda hand back the intent, since a local it
     * captures must be effectively final.
     */
    private String nextPage() throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        String path = next.getStringExtra(Router.EXTRA_PATH);
        // Router starts carry their route in EXTRA_PATH; a direct start such as the H5 page has
        // none, so its class name is returned instead.
        return path != null ? path : next.getComponent().getClassName();
    }

    @Test
    public void showsTheCurrentCityWeatherAndItsControlsOpenTheirPages() throws Exception {
        open(true);
        loaded();
        assertEquals("北京市", b.selectedLocation.getText().toString());
        // The temperature view must show the view model's current temperature followed by a degree
        // sign.
        android.widget.TextView temp = b.homeItemReal.findViewById(com.weather.lib.ui.R.id.mrhtq_now_temp_tv);
        assertEquals(home.getViewModel().getCurrentWeatherLive().getValue().getTemperature() + "°", temp.getText().toString());
        // one chart item per hour of the hourly forecast
        ViewGroup chartItems = (ViewGroup) b.homeItemHours.getChart().getChildAt(0);
        assertEquals(home.getViewModel().getHourlyForecast().getValue().getHourlyList().size(), chartItems.getChildCount());

        // Each top control starts exactly one page, read back in click order.
        b.homeTopLocationLayout.performClick();
        assertEquals("/weather/city/fragment", nextPage());
        b.homeTopSettingIv.performClick();
        assertEquals("/open/fragment/about", nextPage());
        b.homeTopRedIv.performClick();
        assertEquals("com.tz.gg.pipe.h5.H5PlayActivity", nextPage());
        // the located-city dialog follows once the permission is there; the award view starts after the load
        await(() -> find(LocationDialogFragment.class) != null);
        assertTrue(b.mrhtqWeatherAwardView.isShown());
    }

    /**
     * Reads the stub server's JSON for the ad code, relative to the working directory, and joins
     * the first daily min and max with "~". For example, a first min of -5 and max of 4 give
     * "-5~4", the format the widgets show.
     */
    private static String range(String adCode) throws Exception {
        JsonObject daily = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/weather/" + adCode + ".json")),
                "UTF-8")).getAsJsonObject().getAsJsonObject("daily");
        return daily.getAsJsonArray("min").get(0).getAsString() + "~" + daily.getAsJsonArray("max").get(0).getAsString();
    }

    /**
     * Runs the widget worker synchronously, then checks every given widget id for the same city
     * name and range.
     */
    private static void assertWidgetsShow(ShadowAppWidgetManager widgets, int[] ids, String city, String range) throws Exception {
        new WidgetUpdaterWork(AppContext.get(), WorkTestSupport.params()).doWork();
        for (int id : ids) {
            assertEquals(city, ((TextView) widgets.getViewFor(id).findViewById(R.id.location)).getText().toString());
            assertEquals(range, ((TextView) widgets.getViewFor(id).findViewById(R.id.weather_temp_range)).getText().toString());
        }
    }

    @Test
    public void aLoadQueuesTheBackgroundChainsAndTheWidgetsShowTheCurrentCitysWeather() throws Exception {
        // A test WorkManager lets the work the home enqueues be read back with
        // WorkTestSupport.spec.
        WorkTestSupport.initWorkManager();
        CityTestSupport.setLocation(39.92, 116.44);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Two widgets with different providers and layouts, both expected to show the same city
        // and range.
        int[] ids = {widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget_weather_3_1),
                widgets.createWidget(WeatherWidgetReceiver.class, R.layout.widget_weather_4_2)};
        open(true);
        loaded();
        // the next background refresh: the weather in an hour, the location at the next half hour
        assertEquals(3600_000L, WorkTestSupport.spec(WeatherUpdaterWork.TAG).initialDelay);
        assertNotNull(WorkTestSupport.spec("upt:loc"));
        // Both workers are run directly here rather than waiting for their delays.
        assertEquals(ListenableWorker.Result.success(), new WeatherUpdaterWork(app, WorkTestSupport.params()).startWork().get());
        assertEquals(ListenableWorker.Result.success(), new CityLocationUpdateWork(app, WorkTestSupport.params()).startWork().get());
        assertWidgetsShow(widgets, ids, "北京市", range("110105"));

        // the spinner follows the load
        MutableLiveData<Resource> hourly = (MutableLiveData) WeatherManager.INSTANCE.getHourlyLive();
        hourly.setValue(new Resource.Loading<>(null));
        assertTrue(b.refreshing.isRefreshing());
        hourly.setValue(new Resource.Error<>("down", null));
        assertFalse(b.refreshing.isRefreshing());

        // another current city: once the home has loaded it, the widgets show it with its own weather
        CityInfo shanghai = city("310100", "上海市");
        shanghai.setLatitude("31.23");
        shanghai.setLongitude("121.47");
        // Setting the city through the repository, not the live value, makes the home load it. The
        // await then polls WeatherStore until the stored range matches Shanghai's, the point at
        // which the widget worker can read it.
        CityRepository.INSTANCE.setCurrentCity(shanghai);
        String shanghaiRange = range("310115");
        await(() -> {
            HourlyWeather stored = new WeatherStore().getCurrentWeather();
            return stored != null && shanghaiRange.equals(stored.getTempMin() + "~" + stored.getTempMax());
        });
        assertWidgetsShow(widgets, ids, "上海市", shanghaiRange);
    }

    @Test
    public void withoutPermissionTheTipComesFirstAndWithoutCityRefreshAsksForOne() throws Exception {
        // Without the permission, the tip dialog comes up instead of any locating.
        open(false);
        await(() -> find(PermissionTipDialog.class) != null);
        // Declining the tip makes the home open the city page for a manual choice; idling the main
        // looper runs the posted navigation before nextPage reads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/weather/city/fragment", nextPage());

        // With the current city in error, a refresh must show the fragment tagged "manualGps" and
        // leave the location label empty.
        CityRepository.currentCity.setValue(new Resource.Error<>("none", null));
        home.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("manualGps"));
        assertEquals("", b.selectedLocation.getText().toString());
    }

    @Test
    public void agreeingToTheTipAsksForThePermissionAndLocatesOnReturn() throws Exception {
        open(false);
        await(() -> find(PermissionTipDialog.class) != null);
        // Agreeing asks the activity for fine location; no located-city dialog may appear while
        // the permission is still missing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(find(LocationDialogFragment.class));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming after the grant is what makes the home locate and show the dialog.
        controller.pause().resume();
        await(() -> find(LocationDialogFragment.class) != null);
    }

    @Test
    public void shareCapturesTheCardToShareJpgAndWithoutWeChatSaysSo() throws Exception {
        open(true);
        loaded();
        b.homeTopShareIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WeatherShareDialog share = find(WeatherShareDialog.class);
        // executePendingBindings makes data binding write its values now, so the text read next is
        // current.
        share.mBinding.executePendingBindings();
        assertEquals("北京市", share.mBinding.shareCity.getText().toString());
        assertTrue(share.mBinding.shareWeather.getText().toString().contains("-5°/4°"));
        assertNotNull(share.mBinding.ivShareQrcode.getDrawable());

        // The dialog is not laid out by itself here; giving the card a 300 by 400 area lets it be
        // drawn into the image.
        share.mBinding.clShareLayout.layout(0, 0, 300, 400);
        share.mBinding.btnShareSession.performClick();
        File image = new File(app.getFilesDir(), "share.jpg");
        // With no chat app installed, the session button must still write share.jpg to the files
        // directory and then toast that WeChat is missing.
        await(() -> "未安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(image.length() > 0);

        // with WeChat installed, a chat and the moments each get their own target
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXManager.WECHAT_PACKAGE;
        // Once a package with the WeChat name is installed, the chat and moments buttons each
        // start their own target.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        share.mBinding.btnShareSession.performClick();
        assertEquals(WXManager.CHAT_TARGET, nextPage());
        share.mBinding.btnShareTimeline.performClick();
        assertEquals(WXManager.MOMENTS_TARGET, nextPage());
    }

    @Test
    public void shareDialogOpensWithoutACityAndIsRestoredWithItsActivity() throws Exception {
        CityRepository.currentCity.setValue(new Resource.Error<>("none", null));
        // A plain host activity with the city in error shows the dialog for an empty
        // HourlyWeather.
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new WeatherShareDialog(new HourlyWeather()).show(host.get().getSupportFragmentManager(), "ShareFragment");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and rebuilds it, and the fragment manager restores the
        // dialog by its tag. Restoring goes through the no-argument constructor, so no
        // HourlyWeather is passed in; the city label must still bind, as empty.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        WeatherShareDialog restored = (WeatherShareDialog) host.get().getSupportFragmentManager().findFragmentByTag("ShareFragment");
        restored.mBinding.executePendingBindings();
        assertEquals("", restored.mBinding.shareCity.getText().toString());
    }

    @Test
    public void freshmanDialogOpensTheFollowUpOrCloses() throws Exception {
        open(true);
        FreshmanRedpackDialog dialog = FreshmanRedpackDialog.newInstance();
        // showForResult returns an observable; test() subscribes a TestObserver that records what
        // it emits.
        io.reactivex.observers.TestObserver<Integer> result = dialog.showForResult(activity.getSupportFragmentManager(), "FreshManDialog").test();
        shadowOf(Looper.getMainLooper()).idle();
        // The open button must emit 1 and show the follow-up dialog tagged
        // "WeatherRedPacketDoubleDialog". That dialog is dismissed so the second round starts
        // without it.
        dialog.getBinding().openButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        result.assertValue(1);
        DialogFragment followUp = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WeatherRedPacketDoubleDialog");
        assertNotNull(followUp);
        followUp.dismiss();

        FreshmanRedpackDialog second = FreshmanRedpackDialog.newInstance();
        result = second.showForResult(activity.getSupportFragmentManager(), "FreshManDialog").test();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button of a fresh dialog must emit 2.
        second.getBinding().closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        result.assertValue(2);
    }

    @Test
    public void speakButtonSpeaksTheWeatherTextOnceTheEngineIsReady() throws Exception {
        open(true);
        // with no weather yet there is nothing to speak
        new com.mc.cpyr.mrhtq.ui.home.view.HomeItemRealView(activity, null).speakWeather();
        assertEquals("语音播报遇到些问题", ShadowToast.getTextOfLatestToast());
        android.view.View speak = b.homeItemReal.findViewById(com.weather.lib.ui.R.id.mrhtq_speak_btn);
        loaded();
        // The engine is read from the singleton by reflection, and its init listener is called by
        // hand to choose success or failure.
        ShadowTextToSpeech tts = shadowOf(lastTts());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        speak.performClick();
        // After a successful init, the click speaks exactly the text the item builds.
        assertEquals(b.homeItemReal.buildWeatherText(), tts.getLastSpokenText());
        // After an ERROR init, the same click shows the unavailable toast instead of speaking.
        tts.getOnInitListener().onInit(TextToSpeech.ERROR);
        speak.performClick();
        assertEquals("播报功能暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondScreenReplacesTheSpeechEngineAndKeepsItWhenTheFirstCloses() throws Exception {
        // Both inits go to one singleton TTSManager. The second init must shut down the first
        // engine, and destroying the first activity afterwards must leave the second engine
        // running.
        org.robolectric.android.controller.ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        com.mc.cpyr.mrhtq.widget.TTSManager.Companion.getInstance().init(first.get(), first.get());
        TextToSpeech firstEngine = lastTts();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.mc.cpyr.mrhtq.widget.TTSManager.Companion.getInstance().init(second, second);
        assertTrue(shadowOf(firstEngine).isShutdown());
        first.destroy();
        assertFalse(shadowOf(lastTts()).isShutdown());
    }

    /**
     * The engine sits in the private field "tts", so reflection reads whichever engine the
     * singleton holds at that moment.
     */
    private static TextToSpeech lastTts() throws Exception {
        java.lang.reflect.Field field = com.mc.cpyr.mrhtq.widget.TTSManager.class.getDeclaredField("tts");
        field.setAccessible(true);
        return (TextToSpeech) field.get(com.mc.cpyr.mrhtq.widget.TTSManager.Companion.getInstance());
    }
}
