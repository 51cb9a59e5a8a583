package app.battery.saver.action;

import app.battery.core.base.model.event.type.ActionType;

// Ordinal lookup table for switch statements over ActionType.
public final class ActionTypeSwitchMap {
    /**
     * Sized to every ActionType. Constants not assigned below stay 0, which falls through to a
     * switch's default branch.
     */
    public static final int[] CASES = new int[ActionType.values().length];

    static {
        CASES[ActionType.SHOW_SUCCESS.ordinal()] = 1;
        CASES[ActionType.CLICK.ordinal()] = 2;
        CASES[ActionType.ERROR.ordinal()] = 3;
    }
}
