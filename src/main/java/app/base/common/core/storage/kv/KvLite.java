package app.base.common.core.storage.kv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.NoSuchElementException;

import app.base.common.util.android.context.AppContext;
import common.util.json.JsonUtils;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The app's key-value store, kept in SharedPreferences. Text values are stored as given; other
 * values are stored as JSON. getAsync() gives the same store as Rx singles: reads on the io
 * scheduler, writes one after another on the single scheduler, so that the last write stays.
 */
public final class KvLite {
    public static final KvLite INSTANCE = new KvLite();
    private final Async async = new Async();

    private KvLite() {
    }

    private SharedPreferences prefs() {
        return AppContext.INSTANCE.get().getSharedPreferences("kv_lite", Context.MODE_PRIVATE);
    }

    public Async getAsync() {
        return async;
    }

    /** The stored text, or null when the key is absent. */
    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public KvEntry putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
        return new KvEntry(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public final class Async {
        /** Emits the stored text, or fails with NoSuchElementException when the key is absent. */
        public Single<String> getKv(String key) {
            return Single.fromCallable(() -> {
                String value = getString(key);
                if (value == null) {
                    throw new NoSuchElementException("no value for " + key);
                }
                return value;
            }).subscribeOn(Schedulers.io());
        }

        public Single<KvEntry> setKv(String key, Object value) {
            return Single.fromCallable(() -> putString(key,
                    value instanceof String ? (String) value : JsonUtils.toJson(value)))
                    .subscribeOn(Schedulers.single());
        }
    }
}
