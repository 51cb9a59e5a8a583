/*
 * Supplies NoticeCallback to the injector by asking AppModule on every get, so each call yields a
 * new callback tagged "power_save".
 */
package app.battery.saver.action;

import app.lock.core.data.config.model.NoticeCallback;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NoticeCallbackFactory implements Provider<NoticeCallback> {
    public final AppModule module;

    public NoticeCallbackFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static NoticeCallbackFactory create(AppModule appModule) {
        return new NoticeCallbackFactory(appModule);
    }

    @Override
    public NoticeCallback get() {
        // A null from the module stops here with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideNoticeCallback(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
