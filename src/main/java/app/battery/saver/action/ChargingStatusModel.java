/*
 * Builds charging-related notices from a stored charge state: callers set chargeState, then
 * buildContent assembles a new PowerContent from three notice variants plus fields copied from the
 * base content. State 1 selects the plugged-in texts, and any other value, including the default
 * 0, selects the unplugged texts. The result notice reads live values from the BatteryMonitor
 * singleton at the moment it is built.
 */
package app.battery.saver.action;

import app.battery.saver.feature.content.NoticeContent;
import app.battery.saver.feature.content.PowerContent;
import app.sdk.power.battery.BatteryMonitor;

public final class ChargingStatusModel {
    public int chargeState;
    public final PowerContent content;

    public ChargingStatusModel(PowerContent baseContent) {
        this.content = baseContent;
    }

    public final void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public final String formatDuration(long millis) {
        return BatteryMonitor.INSTANCE.formatTime(millis);
    }

    public final NoticeContent createChargeNotice() {
        NoticeContent noticeContent = new NoticeContent("", "", null, null, 0, null, 60, null);
        if (this.chargeState != 1) {
            noticeContent.setTitle("电源已拔出");
            noticeContent.setMessage("正在优化电池");
        } else {
            noticeContent.setTitle("手机电源已接入");
            noticeContent.setMessage("正在加速充电中");
        }
        return noticeContent;
    }

    /**
     * Uses the same texts as createChargeNotice; only the NoticeContent constructor arguments
     * differ.
     */
    public final NoticeContent createChargeStateNotice() {
        NoticeContent noticeContent = new NoticeContent("", "", "", null, 0, null, 56, null);
        if (this.chargeState != 1) {
            noticeContent.setTitle("电源已拔出");
            noticeContent.setMessage("正在优化电池");
        } else {
            noticeContent.setTitle("手机电源已接入");
            noticeContent.setMessage("正在加速充电中");
        }
        return noticeContent;
    }

    public final NoticeContent createOptimizeResult() {
        NoticeContent noticeContent = new NoticeContent("", "", null, null, 0, null, 60, null);
        // When unplugged it shows the current level percentage; when plugged in it shows the
        // monitor's estimated time to full, formatted by formatDuration.
        if (this.chargeState != 1) {
            noticeContent.setTitle("优化成功");
            noticeContent.setMessage("当前电量" + BatteryMonitor.INSTANCE.getBatteryStatus().getLevel() + '%');
        } else {
            long timeToFull = BatteryMonitor.INSTANCE.getTimeToFull();
            noticeContent.setTitle("加速成功");
            noticeContent.setMessage("需要" + formatDuration(timeToFull) + "充满");
        }
        return noticeContent;
    }

    public final PowerContent buildContent() {
        // createOptimizeResult runs twice, so the two result notices are separate objects and each
        // one queries BatteryMonitor on its own.
        return new PowerContent(this.content.getAction(), createChargeStateNotice(), createChargeNotice(), createOptimizeResult(), createOptimizeResult(), this.content.getBatteryStatus(), this.content.getNotice(), this.content.getLevel(), false, 256, null);
    }
}
