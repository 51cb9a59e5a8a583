package app.core.base.ad.sdk.result;

import app.core.base.ad.sdk.result.model.ActionType;

/**
 * Stand-in for the ad service's result: an action and its data.
 */
public final class AdResult<T> {
    private final ActionType action;
    private final T data;

    public AdResult(ActionType action, T data) {
        this.action = action;
        this.data = data;
    }

    public ActionType getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "AdResult(action=" + action + ")";
    }
}
