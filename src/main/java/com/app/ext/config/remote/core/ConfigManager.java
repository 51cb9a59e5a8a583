package com.app.ext.config.remote.core;

import app.common.frame.base.ui.config.Settings;

/**
 * The remote config, as the switches of the shipped settings give it.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config(Settings.current());
    }

    public static final class Config {
        private final Settings settings;

        Config(Settings settings) {
            this.settings = settings;
        }

        /** Whether the mine page lists its optional (app download) items. */
        public boolean isOptionalItemsEnabled() {
            return settings != null && settings.isSwitchOn("optionalItems");
        }
    }
}
