/*
 * Static helpers that PowerSaveComponent.injectMembers uses to write the component, the provided
 * action and the notice callback straight into a PowerSaveHost's fields.
 */
package app.battery.saver.action;

import app.lock.core.data.config.model.NoticeCallback;
import app.base.common.core.log.vlog.VLog.ProvidedAction;

public final class ContentFieldSetters {
    public static void setComponent(PowerSaveHost powerSaveHost, LockTaskScheduler component) {
        powerSaveHost.component = component;
    }

    public static void setAction(PowerSaveHost powerSaveHost, ProvidedAction providedAction) {
        powerSaveHost.action = providedAction;
    }

    public static void setNotice(PowerSaveHost powerSaveHost, NoticeCallback noticeCallback) {
        powerSaveHost.notice = noticeCallback;
    }
}
