/*
 * Holds a static factory that turns a kind number and an Args into a news feed fragment. The
 * factory is assigned from outside and read by whoever builds feeds. Args carries the feed config
 * and two flags, exposing the config's tabs with nulls turned into an empty list, and the flags as
 * a Bundle.
 */
package app.sdk.core.module.news;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tz.gg.core.config.model.LockTaskScheduler;

import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Holds the factory that builds news feed fragments: (0 single category / 1 tabbed, args).
 * The Application sets it at start.
 */
public final class NewsFeedHost {
    /**
     * Stays null until assigned, so calling it earlier throws.
     */
    public static BiFunction<Integer, Args, Fragment> factory;

    private NewsFeedHost() {
    }

    public static final class Args {
        private final LockTaskScheduler config;
        private final boolean compat;
        private final boolean preload;

        public Args(LockTaskScheduler config, boolean compat, boolean preload) {
            this.config = config;
            this.compat = compat;
            this.preload = preload;
        }

        public LockTaskScheduler getConfig() {
            return config;
        }

        /** The config's category tabs, or none. */
        public List<String> getTabs() {
            // A null config or a config without tabs both give an immutable empty list, so callers
            // can iterate without checks.
            return config == null || config.getTabs() == null
                    ? Collections.<String>emptyList() : config.getTabs();
        }

        public Bundle getExtras() {
            Bundle extras = new Bundle();
            // Keys are compat and preload; each call builds a fresh Bundle, so edits by a receiver
            // do not reach Args.
            extras.putBoolean("compat", compat);
            extras.putBoolean("preload", preload);
            return extras;
        }
    }
}
