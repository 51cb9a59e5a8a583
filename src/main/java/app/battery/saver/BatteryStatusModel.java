/*
 * Builds the battery-level notices shown during power saving: a caller stores the current level
 * with setBatteryLevel, then buildContent creates three notice variants and packs them into a new
 * PowerContent, along with fields copied from the base content. Each notice method picks its text
 * from the same level bands: 0–11, 12–21 and 22–100, plus a fallback for values outside 0–100.
 */
package app.battery.saver;

import app.battery.saver.feature.content.NoticeContent;
import app.battery.saver.feature.content.PowerContent;

public final class BatteryStatusModel {
    /**
     * Never validated, and stays 0 until setBatteryLevel is called, so an unset model falls into
     * the 0–11 band.
     */
    public int batteryLevel;
    public final PowerContent content;

    public BatteryStatusModel(PowerContent baseContent) {
        this.content = baseContent;
    }

    public final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * Every band inside 0–100 gets the same title, with the level rounded down to a multiple of
     * ten; for example, 37 gives 30%. Only negative or above-100 levels get the power-draining-app
     * title, and the message is the same in every branch.
     */
    public final NoticeContent createDrainWarning() {
        NoticeContent noticeContent = new NoticeContent("", "", null, null, 0, null, 60, null);
        int i = this.batteryLevel;
        if (!(22 <= i && i < 101)) {
            if ((12 <= i && i < 22)) {
                noticeContent.setTitle("电量即将下降到" + roundToTen(this.batteryLevel) + '%');
                noticeContent.setMessage("正在优化省电中");
            } else if (!(i <= 11 && 0 <= i)) {
                noticeContent.setTitle("发现耗电应用");
                noticeContent.setMessage("正在优化省电中");
            } else {
                noticeContent.setTitle("电量即将下降到" + roundToTen(this.batteryLevel) + '%');
                noticeContent.setMessage("正在优化省电中");
            }
        } else {
            noticeContent.setTitle("电量即将下降到" + roundToTen(this.batteryLevel) + '%');
            noticeContent.setMessage("正在优化省电中");
        }
        return noticeContent;
    }

    /**
     * The text choice matches createDrainWarning exactly; only the NoticeContent constructor
     * arguments differ.
     */
    public final NoticeContent createLowBatteryNotice() {
        NoticeContent noticeContent = new NoticeContent("", "", "", null, 0, null, 56, null);
        int i = this.batteryLevel;
        if (!(22 <= i && i < 101)) {
            if ((12 <= i && i < 22)) {
                noticeContent.setTitle("电量即将下降到" + roundToTen(this.batteryLevel) + '%');
                noticeContent.setMessage("正在优化省电中");
            } else if (!(i <= 11 && 0 <= i)) {
                noticeContent.setTitle("发现耗电应用");
                noticeContent.setMessage("正在优化省电中");
            } else {
                noticeContent.setTitle("电量即将下降到" + roundToTen(this.batteryLevel) + '%');
                noticeContent.setMessage("正在优化省电中");
            }
        } else {
            noticeContent.setTitle("电量即将下降到" + roundToTen(this.batteryLevel) + '%');
            noticeContent.setMessage("正在优化省电中");
        }
        return noticeContent;
    }

    /**
     * The title is fixed and only the message varies: 12–21 urges charging, 0–11 warns of
     * shutdown, and both 22–100 and out-of-range levels report savings above 20%.
     */
    public final NoticeContent createSaveSuccessNotice() {
        NoticeContent noticeContent = new NoticeContent("", "", null, null, 0, null, 60, null);
        int i = this.batteryLevel;
        if (!(22 <= i && i < 101)) {
            if ((12 <= i && i < 22)) {
                noticeContent.setTitle("省电成功");
                noticeContent.setMessage("请及时给手机充电");
            } else if (!(i <= 11 && 0 <= i)) {
                noticeContent.setTitle("省电成功");
                noticeContent.setMessage("已为您省电20%以上");
            } else {
                noticeContent.setTitle("省电成功");
                noticeContent.setMessage("再不充电就要关机了");
            }
        } else {
            noticeContent.setTitle("省电成功");
            noticeContent.setMessage("已为您省电20%以上");
        }
        return noticeContent;
    }

    /**
     * Integer division truncates, so 100 stays 100, 59 gives 50 and 9 gives 0.
     */
    public final int roundToTen(int level) {
        return (level / 10) * 10;
    }

    public final PowerContent buildContent() {
        // Each call builds fresh notices from the current level, and the save-success notice is
        // built twice, so two separate objects fill those two argument slots.
        return new PowerContent(this.content.getAction(), createLowBatteryNotice(), createDrainWarning(), createSaveSuccessNotice(), createSaveSuccessNotice(), this.content.getBatteryStatus(), this.content.getNotice(), this.content.getLevel(), false, 256, null);
    }
}
