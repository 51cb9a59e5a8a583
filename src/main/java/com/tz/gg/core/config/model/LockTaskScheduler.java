/*
 * A plain data holder for a feed config. Only sdkType has a setter, and the other fields stay null
 * or 0 unless something else sets them. ToutiaoConfig reads the account fields through the
 * getters.
 */
package com.tz.gg.core.config.model;

import java.util.List;

/**
 * A news feed config: which feed SDK serves it ("toutiao", "custom", or another such as "360"),
 * its category tabs, and the Toutiao account fields.
 */
public class LockTaskScheduler {
    private String sdkType;
    private List<String> tabs;
    private String appId;
    private String appSecret;
    private String channel;
    private String category;
    private int count;
    private int page;
    private int mode;
    private String tag;
    private String extra;

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    /**
     * A null sdkType gives false, because the literal is the receiver of equals.
     */
    public boolean isToutiao() {
        return "toutiao".equals(sdkType);
    }

    public boolean isCustom() {
        return "custom".equals(sdkType);
    }

    /**
     * Returns the held list itself, not a copy; it is null when never set.
     */
    public List<String> getTabs() {
        return tabs;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannel() {
        return channel;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Zero when never set, like page and mode.
     */
    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public int getMode() {
        return mode;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }
}
