package app.lock.core.ui.style.popup.params;

import app.lock.core.data.config.model.NoticeCallback;

/** What a pop-up style is made with: its notice tag and images, and its style config. */
public final class AdParams {
    private final NoticeCallback noticeCallback;
    private final StyleConfig styleConfig;

    public AdParams(NoticeCallback noticeCallback, StyleConfig styleConfig) {
        this.noticeCallback = noticeCallback;
        this.styleConfig = styleConfig;
    }

    public NoticeCallback getNoticeCallback() {
        return noticeCallback;
    }

    public StyleConfig getStyleConfig() {
        return styleConfig;
    }

    public static final class StyleConfig {
        private final boolean showClose;

        public StyleConfig(boolean showClose) {
            this.showClose = showClose;
        }

        /** Whether the pop-up's content shows its own close button. */
        public boolean isShowClose() {
            return showClose;
        }
    }
}
