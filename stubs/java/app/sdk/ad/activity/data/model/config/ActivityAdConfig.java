package app.sdk.ad.activity.data.model.config;

/**
 * Stand-in for the ad service's footer-ad config, which it never hands out: it holds no items.
 */
public final class ActivityAdConfig {
    public boolean hasItems(int type) {
        return false;
    }
}
