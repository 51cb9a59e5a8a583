/*
 * Builds the centered popup shown when the charger is connected or disconnected. buildPopupData
 * takes the battery type from the lock config and picks the title, icon and time text from the
 * BatteryMonitor plug state. It combines these with the notice callback's images and tag, and the
 * style config's close flag, into a PowerContent. createFragment logs a start event and feeds that
 * content to a ChargeStateProcessor updated with the plug state. It then logs the processed
 * content's tag and wraps the content in a ChargeStateFragment.
 */
package app.lock.core.ui.style.popup.battery;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.lock.core.callback.result.RcbCallback;
import app.lock.core.data.EventTracker;
import app.lock.core.data.config.ConfigManager;
import app.lock.core.data.config.LockConfig;
import app.lock.core.data.config.model.LockStyleType;
import app.lock.core.data.config.model.NoticeCallback;
import app.lock.core.ui.builder.PopupBuilder;
import app.lock.core.ui.res.Drawables;
import app.lock.core.ui.style.popup.AdStyle;
import app.lock.core.ui.style.popup.params.AdParams;
import app.sdk.power.battery.BatteryMonitor;
import app.sdk.power.popup.factory.charge.ChargeStateFragment;
import app.sdk.power.popup.factory.charge.ChargeStateProcessor;
import app.sdk.power.popup.model.ContentData;
import app.sdk.power.popup.model.HighlightText;
import app.sdk.power.popup.model.ImageItem;
import app.sdk.power.popup.model.PowerContent;
import app.sdk.power.popup.model.TextItem;
import app.widget.text.split.data.TextPair;

public final class ChargeStateStyle implements AdStyle {

    public final AdParams params;

    public ChargeStateStyle(AdParams params) {
        super();
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    @Override
    public void configure(PopupBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Same builder layout as the battery-drop popup; whether the content shows a close control
        // is set separately in buildPopupData from the style config.
        builder.setGravity(Gravity.CENTER);
        builder.setPadding(0, 0, 0, 0);
        builder.setFullWidth(true);
        builder.setShowTitle(false);
        builder.setShowClose(false);
    }

    public final PowerContent buildPopupData(NoticeCallback callbackType) {
        // Default used when the lock config or its style type is null; otherwise the configured
        // battery type replaces it.
        int batteryType = 3;
        LockConfig battery = ConfigManager.INSTANCE.getLockConfig();
        if (battery != null) {
            LockStyleType batteryNum = battery.getStyleType();
            if (batteryNum != null) {
                batteryType = batteryNum.getBatteryType();
            }
        }
        // Image URLs 1 to 4 from the notice callback fill the background, top, left and right
        // slots, in that order.
        ImageItem mainBg = new ImageItem("", "", "", callbackType.getImageUrl(1), 0, null, 48, null);
        ImageItem topImage = new ImageItem("", "", "", callbackType.getImageUrl(2), 0, null, 48, null);
        ImageItem leftIcon = new ImageItem("", "", "", callbackType.getImageUrl(3), 0, null, 48, null);
        ImageItem rightIcon = new ImageItem("", "", "", callbackType.getImageUrl(4), 0, null, 48, null);
        BatteryMonitor batteryCharge = BatteryMonitor.INSTANCE;
        ContentData contentData;
        HighlightText chargeText;
        // Any plug state other than 1 takes the else branch, so every other state gets the
        // power-removed content.
        if (batteryCharge.getBatteryStatus().getPlugState() == 1) {// 已连接充电电源
            TextPair textInfo = new TextPair("", "");
            // Both branches build the same highlight text with identical ranges; only the
            // ContentData and its time text differ between them.
            chargeText = new HighlightText(textInfo.getFirst(), textInfo.getSecond(),
                    new int[]{0, 110},
                    new int[]{111, 145},
                    null);
            // Remaining time is divided by 3.75 in double precision, rounded, and given a floor of
            // 60000. For example, 750000 gives 200000, while 150000 gives 40000, which is raised
            // to 60000.
            String extra = batteryCharge.formatTime(Math.max(Math.round((double) batteryCharge.getRemainingTime() / 3.75F), 60000L));
            contentData = new ContentData("手机电源已接入",
                    "即将为您开启充电加速",
                    "",
                    "",
                    Drawables.open__images_pop_dyjr,
                    null,
                    new TextItem(batteryCharge.getBatteryStatus().getLevel() + "%", ""),
                    new TextItem(extra, ""),
                    new TextItem("", ""),
                    32,
                    null);
        } else {
            TextPair textInfo = new TextPair("", "");
            chargeText = new HighlightText(textInfo.getFirst(), textInfo.getSecond(),
                    new int[]{0, 110},
                    new int[]{111, 145},
                    null);
            // In the unplugged branch, remaining time is formatted as-is, with no divisor or
            // floor.
            String timeStr = batteryCharge.formatTime(batteryCharge.getRemainingTime());
            contentData = new ContentData("手机电源已拔出",
                    "即将为您开启电池优化",
                    "",
                    "",
                    Drawables.open__images_pop_dybc,
                    null,
                    new TextItem(batteryCharge.getBatteryStatus().getLevel() + "%", ""),
                    new TextItem(timeStr, ""),
                    new TextItem("", ""),
                    32,
                    null);
        }
        // Unlike the battery-drop popup, both the battery type and the close flag come from
        // configuration, read when the content is built.
        return new PowerContent(
                callbackType.getTag(),
                mainBg,
                topImage,
                leftIcon,
                rightIcon,
                chargeText,
                contentData,
                batteryType,
                getParams().getStyleConfig().isShowClose());
    }

    public AdParams getParams() {
        return this.params;
    }

    @Override
    public Fragment createFragment(LockStyleType.Style lkStyle, RcbCallback callback) {
        Intrinsics.checkNotNullParameter(lkStyle, "lkStyle");
        Intrinsics.checkNotNullParameter(callback, "");
        NoticeCallback callbackType = getParams().getNoticeCallback();
        EventTracker.logEvent("B_popup_start", callbackType.getTag());
        PowerContent popupData = buildPopupData(callbackType);
        ChargeStateProcessor processor = new ChargeStateProcessor(popupData);
        // The processor is updated with the plug state, not the level. That state is read from the
        // monitor again, so it can differ from the one that chose the branch above if the charger
        // changes in between.
        processor.update(BatteryMonitor.INSTANCE.getBatteryStatus().getPlugState());
        PowerContent content = processor.getContent();
        // Logged after processing, using the processed content's event tag.
        EventTracker.logEvent("B_popup_started", content.getEventTag());
        return ChargeStateFragment.Companion.newInstance(content, callbackType);
    }
}
