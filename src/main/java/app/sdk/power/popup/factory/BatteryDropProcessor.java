package app.sdk.power.popup.factory;

import app.sdk.power.popup.model.PowerContent;

/** Puts the live battery level into a level-drop pop-up's highlighted line. */
public final class BatteryDropProcessor {
    private final PowerContent content;

    public BatteryDropProcessor(PowerContent content) {
        this.content = content;
    }

    public void update(int level) {
        content.getChargeText().setFirst(level + "%");
        content.getChargeText().setSecond(" 当前电量");
    }

    public PowerContent getContent() {
        return content;
    }
}
