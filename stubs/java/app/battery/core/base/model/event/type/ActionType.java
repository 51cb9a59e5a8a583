package app.battery.core.base.model.event.type;

/**
 * Stand-in for the ad service's result actions as the battery saver names them.
 */
public enum ActionType {
    SHOW_SUCCESS, CLICK, ERROR
}
