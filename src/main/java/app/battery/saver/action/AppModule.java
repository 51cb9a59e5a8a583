package app.battery.saver.action;

import app.base.common.core.log.vlog.VLog;
import app.base.common.core.log.vlog.VLog.ProvidedAction;
import app.battery.saver.feature.content.PowerContent;
import app.lock.core.data.config.model.NoticeCallback;

/** Provides the battery saver's log, its notice tag and the base content of its notices. */
public class AppModule {
    /** The notices' channel, and the action a tapped notice sends to NoticeReceiver. */
    public static final String CHANNEL = "battery_saver";
    public static final String ACTION_NOTICE = "app.battery.saver.action.NOTICE";

    public ProvidedAction provideNotice() {
        return VLog.scoped("power");
    }

    public NoticeCallback provideNoticeCallback() {
        return new NoticeCallback("power_save");
    }

    public PowerContent provideContent() {
        return new PowerContent(ACTION_NOTICE, null, null, null, null, 0, CHANNEL, 0, false);
    }
}
