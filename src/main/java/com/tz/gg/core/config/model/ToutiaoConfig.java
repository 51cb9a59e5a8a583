/*
 * A read-only view over a LockTaskScheduler config. Nothing is copied: each accessor calls the
 * wrapped config's getter at the moment it is called.
 */
package com.tz.gg.core.config.model;

/**
 * The Toutiao fields of a feed config.
 */
public final class ToutiaoConfig {
    private final LockTaskScheduler config;

    /**
     * config must not be null, because every accessor and toString dereference it.
     */
    public ToutiaoConfig(LockTaskScheduler config) {
        this.config = config;
    }

    public String appId() {
        return config.getAppId();
    }

    public String appSecret() {
        return config.getAppSecret();
    }

    public String channel() {
        return config.getChannel();
    }

    public String category() {
        return config.getCategory();
    }

    public int count() {
        return config.getCount();
    }

    public int page() {
        return config.getPage();
    }

    public int mode() {
        return config.getMode();
    }

    public String tag() {
        return config.getTag();
    }

    public String extra() {
        return config.getExtra();
    }

    @Override
    public String toString() {
        // Leaves out appSecret and the numeric fields, e.g. ToutiaoConfig(appId=a1, channel=c2,
        // category=news).
        return "ToutiaoConfig(appId=" + appId() + ", channel=" + channel() + ", category=" + category() + ")";
    }
}
