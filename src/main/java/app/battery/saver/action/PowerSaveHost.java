/*
 * Turns battery changes into notifications. BatteryMonitor calls onLevelDrop or onPlugChanged;
 * each builds a NoticeEvent, which the component injects with the base content, and post shows
 * that event's status notice. A tap broadcasts the event's kind and value to NoticeReceiver, which
 * calls post again with result set and replaces the status notice with the result notice under the
 * same id. The host started last is kept in current so that the receiver can reach it.
 */
package app.battery.saver.action;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nljandroidcm.ezcmctswifi.R;

import app.base.common.core.log.vlog.VLog.ProvidedAction;
import app.battery.saver.feature.content.NoticeContent;
import app.battery.saver.feature.content.PowerContent;
import app.lock.core.data.config.model.NoticeCallback;
import app.sdk.power.battery.BatteryMonitor;

/**
 * The battery-saver host, started with the app: a level drop or a plug change becomes a
 * notification with the models' notice; tapping it sends the event to NoticeReceiver, which
 * shows the result notice in its place.
 */
public final class PowerSaveHost implements BatteryMonitor.Listener {
    /**
     * One fixed id for all notices, so each notify replaces the one shown before.
     */
    static final int NOTIFICATION_ID = 0x6261;
    static PowerSaveHost current;
    public LockTaskScheduler component;
    public ProvidedAction action;
    public NoticeCallback notice;
    private final Context context;

    private PowerSaveHost(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void start(Context context) {
        PowerSaveHost host = new PowerSaveHost(context);
        // Injection runs before the host is published in current and registered as a listener, so
        // callbacks and taps come only after it.
        PowerSaveComponent.builder().setModule(new AppModule()).build().inject(host);
        current = host;
        BatteryMonitor.INSTANCE.addListener(host);
    }

    @Override
    public void onPlugChanged(int plugState) {
        post(event("charge", plugState), false);
    }

    @Override
    public void onLevelDrop(int level) {
        post(event("level", level), false);
    }

    NoticeEvent event(String kind, int value) {
        NoticeEvent event = new NoticeEvent(kind, value);
        // Fills the event's base content and callback, which buildContent needs.
        component.inject(event);
        return event;
    }

    /** Shows the event's notice, or its result notice once the notice was tapped. */
    void post(NoticeEvent event, boolean result) {
        PowerContent content = event.buildContent();
        NoticeContent shown = result ? content.getResultNotice() : content.getStatusNotice();
        action.i(notice.getTag() + " " + event.kind + "=" + event.value + ": " + shown.getTitle());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the content's notice text, which AppModule sets to CHANNEL.
            // Creating an existing channel again is allowed, so from Android O on this runs on
            // each post.
            manager.createNotificationChannel(new NotificationChannel(content.getNotice(),
                    context.getString(R.string.battery_saver_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent tap = new Intent(content.getAction()).setClass(context, NoticeReceiver.class)
                .putExtra("kind", event.kind).putExtra("value", event.value);
        // Every tap intent shares request code 0, its action and its class, so extras do not tell
        // them apart. FLAG_UPDATE_CURRENT therefore puts the newest kind and value into the one
        // pending intent. FLAG_IMMUTABLE exists only from Android M on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, content.getNotice())
                .setSmallIcon("charge".equals(event.kind) ? R.drawable.open__images_pop_dyjr : R.drawable.open__images_pop_dlxj)
                .setContentTitle(shown.getTitle())
                .setContentText(shown.getMessage())
                .setAutoCancel(true);
        // Only status notices open NoticeReceiver; a result notice just closes when tapped.
        if (!result) {
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0, tap, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
