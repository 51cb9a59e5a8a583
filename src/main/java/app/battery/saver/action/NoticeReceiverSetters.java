/*
 * Static setters that write the receiver's two public fields, so the injector can fill a
 * NoticeReceiver from outside.
 */
package app.battery.saver.action;

import app.battery.saver.feature.content.PowerContent;
import app.lock.core.data.config.model.NoticeCallback;

public final class NoticeReceiverSetters {
    public static void setContent(NoticeReceiver noticeReceiver, PowerContent powerContent) {
        noticeReceiver.content = powerContent;
    }

    public static void setNoticeCallback(NoticeReceiver noticeReceiver, NoticeCallback noticeCallback) {
        noticeReceiver.noticeCallback = noticeCallback;
    }
}
