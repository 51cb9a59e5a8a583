/*
 * Carries everything the host needs to show one event's notices: the status and result notices it
 * displays, plus the intent action and channel id it posts them with.
 */
package app.battery.saver.feature.content;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The notices of one battery-saver event: the notification, the progress notice and the two
 * result notices, with the base content's action, battery status, channel and level.
 */
public final class PowerContent {
    /**
     * The broadcast action of the tap intent; NoticeReceiver ignores any other action.
     */
    private final String action;
    private final NoticeContent statusNotice;
    private final NoticeContent progressNotice;
    private final NoticeContent resultNotice;
    private final NoticeContent resultPopup;
    private final int batteryStatus;
    /**
     * Used by PowerSaveHost as the notification channel id.
     */
    private final String notice;
    private final int level;
    private final boolean shown;

    public PowerContent(String action, NoticeContent statusNotice, NoticeContent progressNotice, NoticeContent resultNotice,
                        NoticeContent resultPopup, int batteryStatus, String notice, int level, boolean shown) {
        this.action = action;
        this.statusNotice = statusNotice;
        this.progressNotice = progressNotice;
        this.resultNotice = resultNotice;
        this.resultPopup = resultPopup;
        this.batteryStatus = batteryStatus;
        this.notice = notice;
        this.level = level;
        this.shown = shown;
    }

    /** Kotlin's default-argument form: mask bit 256 leaves shown false. */
    public PowerContent(String action, NoticeContent statusNotice, NoticeContent progressNotice, NoticeContent resultNotice,
                        NoticeContent resultPopup, int batteryStatus, String notice, int level, boolean shown,
                        int mask, DefaultConstructorMarker marker) {
        // Only bit 256, for the ninth argument, is read. Mask 256 forces shown to false, while
        // mask 0 keeps the shown that was passed in. Every other argument is taken as given,
        // whatever its mask bit.
        this(action, statusNotice, progressNotice, resultNotice, resultPopup, batteryStatus, notice, level,
                (mask & 256) == 0 && shown);
    }

    public String getAction() {
        return action;
    }

    public NoticeContent getStatusNotice() {
        return statusNotice;
    }

    public NoticeContent getResultNotice() {
        return resultNotice;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public String getNotice() {
        return notice;
    }

    public int getLevel() {
        return level;
    }
}
