package app.sdk.power.popup.factory.charge;

import app.sdk.power.popup.model.PowerContent;

/** Puts the live plug state (1 plugged) into a charge pop-up's highlighted line. */
public final class ChargeStateProcessor {
    private final PowerContent content;

    public ChargeStateProcessor(PowerContent content) {
        this.content = content;
    }

    public void update(int plugState) {
        content.getChargeText().setFirst(plugState == 1 ? "充电中" : "未充电");
        content.getChargeText().setSecond(" 电源状态");
    }

    public PowerContent getContent() {
        return content;
    }
}
