package app.core.base.ad.sdk.result.model;

/**
 * Stand-in for the ad service's ad description: the place it was asked for.
 */
public final class AdInfo {
    private final String place;

    public AdInfo(String place) {
        this.place = place;
    }
}
