/*
 * Builds the bottom-anchored footer ad popup. configure lays out the popup builder. createFragment
 * first checks the process-wide activity-ad runtime config, then builds a FooterFragment for the
 * value 4, the same value it tests with hasItems. The notice callback's tag labels every analytics
 * event: the loading event logged at creation, and the show, click and close events the fragment
 * reports back later.
 */
package app.ad.popup.footer;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.lock.core.callback.result.RcbCallback;
import app.lock.core.data.EventTracker;
import app.lock.core.data.config.model.LockStyleType;
import app.lock.core.data.config.model.NoticeCallback;
import app.lock.core.ui.builder.PopupBuilder;
import app.lockscreen.LockLog;
import app.lock.core.ui.style.popup.AdStyle;
import app.lock.core.ui.style.popup.fragment.FooterFragment;
import app.lock.core.ui.style.popup.params.AdParams;
import app.sdk.ad.activity.data.model.config.ActivityAdConfig;
import app.sdk.ad.activity.data.model.event.AdEvent;
import app.sdk.ad.activity.data.runtime.ActivityAdCustomRuntimeData;
import app.sdk.ad.callback.EventCallback;

/**
 * Popup style whose only state is the AdParams it was built with; those params supply the notice
 * callback used to tag events.
 */
public final class FooterAdStyle implements AdStyle {

    public final AdParams params;

    public FooterAdStyle(AdParams params) {
        super();
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    @Override
    public void configure(PopupBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Pins the popup to the bottom edge with no padding and keeps the title bar visible.
        builder.setGravity(Gravity.BOTTOM);
        builder.setPadding(0, 0, 0, 0);
        builder.setShowTitle(true);
    }

    public AdParams getParams() {
        return this.params;
    }

    @Override
    public Fragment createFragment(LockStyleType.Style lkStyle, RcbCallback callback) {
        Intrinsics.checkNotNullParameter(lkStyle, "lkStyle");
        Intrinsics.checkNotNullParameter(callback, "");
        // The config comes from a shared singleton, so a fragment can only be built once that
        // runtime data is set. A missing config, or one with no items for 4, makes this method
        // return null instead of a fragment, and callers must handle that.
        ActivityAdConfig ad = ActivityAdCustomRuntimeData.getInstance().getConfig();
        if (ad == null) {
            LockLog.getLog().error("ActivityAdStyle createFragment error, xyxConfig is null");
            return null;
        }
        if (!ad.hasItems(4)) {
            LockLog.getLog().error("ActivityAdStyle createFragment error, itemList is empty");
            return null;
        }
        // Read once here and captured by the listener below, so every later event reads its tag
        // from this same NoticeCallback object.
        final NoticeCallback noticeCallback = getParams().getNoticeCallback();
        EventTracker.logEvent("B_popup_footer_loding", noticeCallback.getTag());
        return new FooterFragment(4, new EventCallback<AdEvent>() {
            @Override
            public void onEvent(AdEvent it) {
                Intrinsics.checkNotNullParameter(it, "");
                // Only the three listed events are tracked; any other AdEvent reaches default and
                // is ignored.
                switch(it) {
                    case SHOW_SUCCESS:
                        EventTracker.logEvent("B_popup_footer_show", noticeCallback.getTag());
                        break;
                    case CLICK:
                        EventTracker.logEvent("B_popup_footer_click", noticeCallback.getTag());
                        break;
                    case CLOSE:
                        EventTracker.logEvent("B_popup_footer_close", noticeCallback.getTag());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
