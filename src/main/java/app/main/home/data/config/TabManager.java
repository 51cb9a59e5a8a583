package app.main.home.data.config;

import app.common.frame.base.ui.config.Settings;

/**
 * The current tab state, read from the "tabs" section of the shipped config.
 */
public final class TabManager {
    public static final TabManager INSTANCE = new TabManager();

    private TabManager() {
    }

    public TabState getState() {
        Settings settings = Settings.current();
        return settings == null ? null : settings.section("tabs", TabState.class);
    }

    public static TabState currentTabState() {
        return INSTANCE.getState();
    }
}
