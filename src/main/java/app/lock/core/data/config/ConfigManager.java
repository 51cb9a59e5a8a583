package app.lock.core.data.config;

import app.common.frame.base.ui.config.Settings;

/** Reads the lock config from the shipped settings. */
public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    /** The "lock" section; all switches off when the settings hold none. */
    public LockConfig getLockConfig() {
        Settings settings = Settings.current();
        LockConfig config = settings == null ? null : settings.section("lock", LockConfig.class);
        return config == null ? new LockConfig() : config;
    }
}
