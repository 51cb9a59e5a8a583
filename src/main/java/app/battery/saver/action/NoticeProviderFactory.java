/*
 * Exposes AppModule.provideNotice as a Provider of ProvidedAction, usable either as an instance
 * bound to one module or through the static provideNotice method.
 */
package app.battery.saver.action;

import app.base.common.core.log.vlog.VLog.ProvidedAction;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NoticeProviderFactory implements Provider<ProvidedAction> {
    public final AppModule module;

    public NoticeProviderFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static NoticeProviderFactory create(AppModule appModule) {
        return new NoticeProviderFactory(appModule);
    }

    public static ProvidedAction provideNotice(AppModule appModule) {
        ProvidedAction provideNotice = appModule.provideNotice();
        // A null from the module raises a NullPointerException carrying this message.
        Preconditions.checkNotNull(provideNotice, "Cannot return null from a non-@Nullable @Provides method");
        return provideNotice;
    }

    @Override
    public ProvidedAction get() {
        // Calls the module again on every get; the caching is added by PowerSaveComponent.
        return provideNotice(this.module);
    }
}
