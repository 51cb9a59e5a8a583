package app.sdk.core.screen.feed;

import com.tz.gg.core.config.model.LockTaskScheduler;

import app.main.home.data.config.TabManager;
import app.main.home.data.config.TabState;

/**
 * The feed config to use when none is given: the shipped news feed config.
 */
public final class FeedConfigs {
    public static final FeedConfigs INSTANCE = new FeedConfigs();

    private FeedConfigs() {
    }

    public LockTaskScheduler getDefault() {
        TabState state = TabManager.currentTabState();
        LockTaskScheduler config = state == null ? null : state.newsFeedConfig();
        return config != null ? config : new LockTaskScheduler();
    }
}
