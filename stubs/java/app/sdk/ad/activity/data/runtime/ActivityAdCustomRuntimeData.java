package app.sdk.ad.activity.data.runtime;

import app.sdk.ad.activity.data.model.config.ActivityAdConfig;

/**
 * Stand-in for the ad service's runtime data: there is never an ad, so there is no footer-ad
 * config.
 */
public final class ActivityAdCustomRuntimeData {
    private static final ActivityAdCustomRuntimeData INSTANCE = new ActivityAdCustomRuntimeData();

    private ActivityAdCustomRuntimeData() {
    }

    public static ActivityAdCustomRuntimeData getInstance() {
        return INSTANCE;
    }

    public ActivityAdConfig getConfig() {
        return null;
    }
}
