package com.app.ad.core.status.model.type;

/**
 * Stand-in for the ad service's ad statuses.
 */
public enum ActionType {
    SHOW_SUCCESS, CLOSE, ERROR
}
