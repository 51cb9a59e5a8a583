package app.battery.saver.action;

import app.battery.saver.BatteryStatusModel;
import app.battery.saver.feature.content.PowerContent;
import app.lock.core.data.config.model.NoticeCallback;

/**
 * One battery event, "level" or "charge" with its value: builds its notices from the injected
 * base content through BatteryStatusModel or ChargingStatusModel.
 */
public final class NoticeEvent {
    public PowerContent content;
    public NoticeCallback noticeCallback;
    final String kind;
    final int value;

    public NoticeEvent(String kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    public PowerContent buildContent() {
        if ("charge".equals(kind)) {
            ChargingStatusModel model = new ChargingStatusModel(content);
            model.setChargeState(value);
            return model.buildContent();
        }
        BatteryStatusModel model = new BatteryStatusModel(content);
        model.setBatteryLevel(value);
        return model.buildContent();
    }
}
