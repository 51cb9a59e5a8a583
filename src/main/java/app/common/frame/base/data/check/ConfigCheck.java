package app.common.frame.base.data.check;

import app.common.frame.base.ui.config.Settings;

/**
 * Whether the settings turn the ad config on.
 */
public final class ConfigCheck {
    private ConfigCheck() {
    }

    public static boolean isEnabled(Settings settings) {
        return settings != null && settings.isSwitchOn("ad");
    }
}
