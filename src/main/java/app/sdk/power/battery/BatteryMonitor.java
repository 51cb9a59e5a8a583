package app.sdk.power.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.battery.saver.action.InvalidValueMatcher;
import app.battery.saver.action.UnsetValueMatcher;

/**
 * The live battery state from the battery broadcasts: level, plug state (1 plugged, 0 not, -1 not
 * yet known) and the times estimated from the level. Listeners hear a plug change or a level drop
 * once the earlier value is known.
 */
public final class BatteryMonitor extends BroadcastReceiver {
    public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    /** How long a full battery lasts, and how long it takes to charge from empty. */
    private static final long TOTAL_TIME = TimeUnit.HOURS.toMillis(24);
    private static final long FULL_CHARGE_TIME = TimeUnit.HOURS.toMillis(2);
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile BatteryStatus status = new BatteryStatus(-1, -1);

    private BatteryMonitor() {
    }

    /** Registers for the battery broadcasts; the sticky battery state is read at once. */
    public void start(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        Intent sticky = context.getApplicationContext().registerReceiver(this, filter);
        if (sticky != null) {
            onReceive(context, sticky);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryStatus old = status;
        int level = old.level;
        int plug = old.plugState;
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            plug = 1;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            plug = 0;
        } else {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            if (!InvalidValueMatcher.INSTANCE.apply(raw) && scale > 0) {
                level = raw * 100 / scale;
            }
            plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
        }
        status = new BatteryStatus(level, plug);
        for (Listener listener : listeners) {
            if (!UnsetValueMatcher.INSTANCE.apply(old.plugState) && plug != old.plugState) {
                listener.onPlugChanged(plug);
            }
            if (!InvalidValueMatcher.INSTANCE.apply(old.level) && level < old.level) {
                listener.onLevelDrop(level);
            }
        }
    }

    public BatteryStatus getBatteryStatus() {
        return status;
    }

    /** The use time a full battery gives. */
    public long getTotalTime() {
        return TOTAL_TIME;
    }

    /** The use time left at the current level. */
    public long getRemainingTime() {
        return TOTAL_TIME * Math.max(status.level, 0) / 100;
    }

    /** The charging time left to full at the current level. */
    public long getTimeToFull() {
        return FULL_CHARGE_TIME * (100 - Math.max(status.level, 0)) / 100;
    }

    /** "X小时Y分钟", or only the minutes under an hour. */
    public String formatTime(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    public static final class BatteryStatus {
        private final int level;
        private final int plugState;

        public BatteryStatus(int level, int plugState) {
            this.level = level;
            this.plugState = plugState;
        }

        public int getLevel() {
            return level;
        }

        public int getPlugState() {
            return plugState;
        }
    }

    /** Hears the battery changes; called on the main thread. */
    public interface Listener {
        void onPlugChanged(int plugState);

        void onLevelDrop(int level);
    }
}
