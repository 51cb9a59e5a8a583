/*
 * Robolectric tests of the battery saver's notices and models. Battery and power broadcasts make
 * the app post notifications, whose texts are read from the extras and whose tap intents are fired
 * to reach the result notice. Other tests build the models on the module's content to check how
 * level and plug state pick texts, and check that the component hands the same provided objects to
 * everything it injects.
 */
package app.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.battery.saver.action.AppModule;
import app.battery.saver.action.ChargingStatusModel;
import app.battery.saver.action.NoticeEvent;
import app.battery.saver.action.NoticeReceiver;
import app.battery.saver.action.PowerSaveComponent;
import app.battery.saver.feature.content.NoticeContent;
import app.battery.saver.feature.content.PowerContent;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scale is fixed at 100, so the level is also the percentage; idling the main looper lets the
     * receivers run before the caller asserts.
     */
    static void battery(Context context, int level, int plugged) {
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification the shadow manager lists first.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private void tap(Notification n) throws Exception {
        // Fires the notice's tap intent and then drains the main looper so the posted result
        // notice is in place.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void levelDropAndPlugShowTheModelsNotices() throws Exception {
        battery(app, 80, 0);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        battery(app, 57, 0);
        assertEquals("电量即将下降到50%|正在优化省电中", text(shown()));
        tap(shown());
        assertEquals("省电成功|已为您省电20%以上", text(shown()));
        // The result notice has no tap intent, so it can't be tapped again.
        assertNull(shown().contentIntent);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机电源已接入|正在加速充电中", text(shown()));
        tap(shown());
        // 43% left to charge of a two-hour full charge.
        assertEquals("加速成功|需要51分钟充满", text(shown()));
    }

    @Test
    public void levelBandsPickTheTexts() {
        BatteryStatusModel model = new BatteryStatusModel(new AppModule().provideContent());
        int[] levels = {100, 22, 21, 12, 11, 0, -1, 101};
        String[] success = {"已为您省电20%以上", "已为您省电20%以上", "请及时给手机充电", "请及时给手机充电",
                "再不充电就要关机了", "再不充电就要关机了", "已为您省电20%以上", "已为您省电20%以上"};
        String[] drain = {"电量即将下降到100%", "电量即将下降到20%", "电量即将下降到20%", "电量即将下降到10%",
                "电量即将下降到10%", "电量即将下降到0%", "发现耗电应用", "发现耗电应用"};
        // Success messages group 22 and above, 12 to 21, and 0 to 11; drain titles use the level
        // floored to ten, so 21 reads 20%; levels outside 0 to 100 get the fallback texts.
        for (int i = 0; i < levels.length; i++) {
            model.setBatteryLevel(levels[i]);
            PowerContent content = model.buildContent();
            assertEquals(success[i], content.getResultNotice().getMessage());
            assertEquals(drain[i], model.createDrainWarning().getTitle());
            assertEquals(drain[i], content.getStatusNotice().getTitle());
        }
        // roundToTen floors to a multiple of ten: 57 gives 50, 9 gives 0, 100 stays 100.
        assertEquals(50, model.roundToTen(57));
        assertEquals(0, model.roundToTen(9));
        assertEquals(100, model.roundToTen(100));
    }

    @Test
    public void chargeTextsFollowThePlugState() {
        battery(app, 64, 0);
        ChargingStatusModel model = new ChargingStatusModel(new AppModule().provideContent());
        model.setChargeState(0);
        NoticeContent notice = model.createChargeStateNotice();
        assertEquals("电源已拔出|正在优化电池", notice.getTitle() + "|" + notice.getMessage());
        assertEquals("当前电量64%", model.createOptimizeResult().getMessage());
        model.setChargeState(1);
        assertEquals("手机电源已接入", model.createChargeNotice().getTitle());
        // At 64%, 36% is left to charge: 120 minutes × 36 / 100 = 43.2, shown as 43.
        assertEquals("需要43分钟充满", model.createOptimizeResult().getMessage());
        // 65 minutes splits into one hour and five minutes.
        assertEquals("1小时5分钟", model.formatDuration(65 * 60_000L));
    }

    @Test
    public void injectorSharesItsProviders() {
        PowerSaveComponent component = (PowerSaveComponent) PowerSaveComponent.builder().setModule(new AppModule()).build();
        NoticeEvent event = component.injectAction(new NoticeEvent("level", 50));
        NoticeReceiver receiver = component.injectModel(new NoticeReceiver());
        assertNotNull(event.content);
        assertSame(event.content, receiver.content);
        assertSame(event.noticeCallback, receiver.noticeCallback);
        // Calling the provider twice gives the same instance, so it keeps what it makes.
        assertSame(component.noticeProvider.get(), component.noticeProvider.get());
    }
}
