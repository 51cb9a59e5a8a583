package app.battery.saver.action;

import app.battery.core.base.model.event.type.ActionType;

// Ordinal lookup table for switch statements over ActionType.
public final class ActionTypeSwitchMap {
    /**
     * Sized to every ActionType. Constants not assigned below stay 0, which falls through to a
     * switch's default branch.
     */
    public static final int[] $SwitchMap$app$battery$core$base$model$event$type$ActionType = new int[ActionType.values().length];

    static {
        $SwitchMap$app$battery$core$base$model$event$type$ActionType[ActionType.SHOW_SUCCESS.ordinal()] = 1;
        $SwitchMap$app$battery$core$base$model$event$type$ActionType[ActionType.CLICK.ordinal()] = 2;
        $SwitchMap$app$battery$core$base$model$event$type$ActionType[ActionType.ERROR.ordinal()] = 3;
    }
}
