package app.main.home.data.config;

import androidx.lifecycle.MutableLiveData;

import app.common.frame.base.ui.config.Settings;

/**
 * The current tab state, read from the "tabs" section of the shipped config; tabStateData holds
 * the state published at start.
 */
public final class TabManager {
    public static final TabManager INSTANCE = new TabManager();
    private final MutableLiveData<TabState> tabStateData = new MutableLiveData<>();

    private TabManager() {
    }

    public TabState getState() {
        Settings settings = Settings.current();
        return settings == null ? null : settings.section("tabs", TabState.class);
    }

    public MutableLiveData<TabState> getTabStateData() {
        return tabStateData;
    }

    public static TabState currentTabState() {
        return INSTANCE.getState();
    }
}
