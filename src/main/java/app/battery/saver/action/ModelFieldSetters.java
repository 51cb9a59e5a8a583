/*
 * Static helpers that PowerSaveComponent.injectAction uses to assign the content and notice
 * callback fields of a NoticeEvent directly.
 */
package app.battery.saver.action;

import app.battery.saver.feature.content.PowerContent;
import app.lock.core.data.config.model.NoticeCallback;

public final class ModelFieldSetters {
    public static void setContent(NoticeEvent noticeEvent, PowerContent powerContent) {
        noticeEvent.content = powerContent;
    }

    public static void setNoticeCallback(NoticeEvent noticeEvent, NoticeCallback noticeCallback) {
        noticeEvent.noticeCallback = noticeCallback;
    }
}
