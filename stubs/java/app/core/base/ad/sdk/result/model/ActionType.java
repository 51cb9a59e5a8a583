package app.core.base.ad.sdk.result.model;

/**
 * Stand-in for the ad service's result actions.
 */
public enum ActionType {
    CLOSE, ERROR
}
