/*
 * Builds the centered, full-width battery-drop popup. createFragment logs a start event, then
 * calls buildPopupData. That method assembles a PowerContent from the BatteryMonitor singleton's
 * level and time estimates, plus the notice callback's images and tag. The content then goes
 * through a BatteryDropProcessor updated with the current level. Finally the style id is stamped
 * on the result, which is handed to BatteryDropFragment.
 */
package app.lock.core.ui.style.popup.battery;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.lock.core.callback.result.RcbCallback;
import app.lock.core.data.EventTracker;
import app.lock.core.data.config.model.LockStyleType;
import app.lock.core.data.config.model.NoticeCallback;
import app.lock.core.ui.builder.PopupBuilder;
import app.lock.core.ui.res.Drawables;
import app.lock.core.ui.style.popup.AdStyle;
import app.lock.core.ui.style.popup.params.AdParams;
import app.sdk.power.battery.BatteryMonitor;
import app.sdk.power.popup.factory.BatteryDropFragment;
import app.sdk.power.popup.factory.BatteryDropProcessor;
import app.sdk.power.popup.model.ContentData;
import app.sdk.power.popup.model.HighlightText;
import app.sdk.power.popup.model.ImageItem;
import app.sdk.power.popup.model.PowerContent;
import app.sdk.power.popup.model.TextItem;
import app.widget.text.split.data.TextPair;

public final class BatteryDropStyle implements AdStyle {

    public final AdParams params;

    public BatteryDropStyle(AdParams params) {
        super();
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    @Override
    public void configure(PopupBuilder builder) {
        // Centered and edge to edge, with the builder showing neither a title nor a close button.
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.setGravity(Gravity.CENTER);
        builder.setPadding(0, 0, 0, 0);
        builder.setFullWidth(true);
        builder.setShowTitle(false);
        builder.setShowClose(false);
    }

    public final PowerContent buildPopupData(NoticeCallback callbackType) {
        BatteryMonitor batteryCharge = BatteryMonitor.INSTANCE;
        // round the current level down to a multiple of ten
        int lowLevel = ((batteryCharge.getBatteryStatus().getLevel() / 10) * 10);
        long startTime = batteryCharge.getRemainingTime();
        // Time already used, taken as the gap between total and remaining time.
        long useTime = (batteryCharge.getTotalTime() - startTime);
        String timeStr = batteryCharge.formatTime(startTime);
        // Divides used time by 2.75 in double precision, rounds to a long and enforces a floor of
        // 60000. A used time of 550000 gives 200000, while 110000 gives 40000 and is raised to
        // 60000.
        String extra = batteryCharge.formatTime(Math.max(Math.round((double) useTime / 2.75F), 60000L));

        // The title carries the rounded level, so a 57% battery reads as dropping to 50%, 60%
        // stays 60%, and any level under 10 shows 0%. The two time items hold the remaining time
        // unchanged and the clamped estimate above.
        ContentData contentData = new ContentData(
                "电量即将下降到" + lowLevel + "%",
                "后台运行大量耗电应用",
                "",
                null,
                Drawables.open__images_pop_dlxj,
                null,
                new TextItem(timeStr, ""),
                new TextItem(extra, ""),
                new TextItem("", ""),
                40,
                null);
        // Image URLs 1 to 4 from the notice callback fill the background, top, left and right
        // slots, in that order.
        ImageItem mainBg = new ImageItem("", "", "", callbackType.getImageUrl(1), 0, null, 48, null);
        ImageItem topImage = new ImageItem("", "", "", callbackType.getImageUrl(2), 0, null, 48, null);
        ImageItem leftIcon = new ImageItem("", "", "", callbackType.getImageUrl(3), 0, null, 48, null);
        ImageItem rightIcon = new ImageItem("", "", "", callbackType.getImageUrl(4), 0, null, 48, null);
        TextPair textInfo = new TextPair("", "");
        HighlightText chargeText = new HighlightText(textInfo.getFirst(), textInfo.getSecond(),
                new int[]{0, 36},
                new int[]{50, 108},
                new int[]{110, 145});
        // Passes the fixed values 0 and false in the positions where ChargeStateStyle passes its
        // configured battery type and close flag.
        return new PowerContent(
                callbackType.getTag(),
                mainBg,
                topImage,
                leftIcon,
                rightIcon,
                chargeText,
                contentData,
                0, false, 384, null);
    }

    public AdParams getParams() {
        return this.params;
    }

    @Override
    public Fragment createFragment(LockStyleType.Style lkStyle, RcbCallback callback) {
        Intrinsics.checkNotNullParameter(lkStyle, "lkStyle");
        Intrinsics.checkNotNullParameter(callback, "");
        NoticeCallback callbackType = getParams().getNoticeCallback();
        // Logged before any content is built, tagged with the callback's tag.
        EventTracker.logEvent("B_popup_start", callbackType.getTag());
        PowerContent popupData = buildPopupData(callbackType);
        BatteryDropProcessor processor = new BatteryDropProcessor(popupData);
        // The processor receives a fresh level reading, separate from the one buildPopupData took.
        // Its content is read back only after this update.
        processor.update(BatteryMonitor.INSTANCE.getBatteryStatus().getLevel());
        PowerContent content = processor.getContent();
        // This completion event uses the processed content's own event tag, not the callback tag
        // used for the start event.
        EventTracker.logEvent("B_popup_started", content.getEventTag());
        // The style id from lkStyle is stored on the content before the content is passed to the
        // fragment.
        content.setStyleId(lkStyle.getStyleId());
        return BatteryDropFragment.Companion.newInstance(content, callbackType);
    }
}
