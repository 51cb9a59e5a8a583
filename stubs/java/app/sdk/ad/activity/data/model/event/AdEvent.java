package app.sdk.ad.activity.data.model.event;

/**
 * Stand-in for the ad service's ad events.
 */
public enum AdEvent {
    SHOW_SUCCESS, CLICK, CLOSE, ERROR
}
