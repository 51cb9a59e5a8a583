package app.lockscreen;

import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.common.core.storage.kv.KvLite;
import app.lock.core.data.config.ConfigManager;
import io.reactivex.rxjava3.core.Single;

/**
 * The lock screen's config: the switches of the shipped "lock" section, and the show count, last
 * show time and consider flag kept in the KV store.
 */
public final class LockConfig {
    public static final LockConfig INSTANCE = new LockConfig();
    static final String KEY_LAST_SHOW = "lk_last_show";
    static final String KEY_CONSIDER = "lk_consider";
    private static final String KEY_COUNT = "lk_count";
    private static final String KEY_COUNT_DAY = "lk_count_day";
    private final List<ReceiverListener> receivers = new CopyOnWriteArrayList<>();

    private LockConfig() {
    }

    static app.lock.core.data.config.LockConfig settings() {
        return ConfigManager.INSTANCE.getLockConfig();
    }

    public Single<Boolean> dailySwitch() {
        return Single.fromCallable(() -> settings().isDaily());
    }

    public Single<Boolean> splashSwitch() {
        return Single.fromCallable(() -> settings().isSplash());
    }

    public Single<Boolean> lockSplashSwitch() {
        return Single.fromCallable(() -> settings().isLockSplash());
    }

    public Single<Boolean> unlockAdSwitch() {
        return Single.fromCallable(() -> settings().isUnlockAd());
    }

    public boolean isLockEnabled() {
        return settings().isLock();
    }

    public boolean isForced() {
        return settings().isForced();
    }

    /** True while today's shows are under the configured daily maximum. */
    public Single<Boolean> countAllowed() {
        return Single.fromCallable(() -> todayCount() < settings().getMaxCount());
    }

    /** The stored consider flag; the config's value until it is marked expired. */
    public Single<Boolean> considerFlag() {
        return Single.fromCallable(() -> KvLite.INSTANCE.getBoolean(KEY_CONSIDER, settings().isConsider()));
    }

    public void setConsiderExpired(boolean expired) {
        KvLite.INSTANCE.putBoolean(KEY_CONSIDER, !expired);
    }

    /** The time of the last show; fails when the lock page never showed. */
    public Single<Long> lastShowTime() {
        return KvLite.INSTANCE.getAsync().getKv(KEY_LAST_SHOW).map(Long::parseLong);
    }

    /** Counts a show of the lock page for today and keeps its time. */
    public void recordShow() {
        KvLite kv = KvLite.INSTANCE;
        kv.putString(KEY_COUNT_DAY, today());
        kv.putLong(KEY_COUNT, todayCount() + 1);
        kv.putLong(KEY_LAST_SHOW, System.currentTimeMillis());
    }

    private long todayCount() {
        return today().equals(KvLite.INSTANCE.getString(KEY_COUNT_DAY)) ? KvLite.INSTANCE.getLong(KEY_COUNT, 0) : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Listeners that receive every screen broadcast after the lock screen handled it. */
    public List<ReceiverListener> getReceivers() {
        return receivers;
    }

    public interface ReceiverListener {
        void onReceive(Context context, Intent intent);
    }
}
