/*
 * Hand-wired dependency component: the Builder takes an AppModule, the constructor wraps three
 * module factories in caching providers, and each inject overload fills a target's fields through
 * the matching setter class. Because a DoubleCheck provider creates its value once and then reuses
 * it, every host, event and receiver injected by one component receives the same content, action
 * and callback instances.
 */
package app.battery.saver.action;

import app.battery.saver.feature.content.PowerContent;
import app.lock.core.data.config.model.NoticeCallback;
import app.base.common.core.log.vlog.VLog.ProvidedAction;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PowerSaveComponent implements LockTaskScheduler {
    public Provider<NoticeCallback> modelProvider;
    public Provider<ProvidedAction> noticeProvider;
    public Provider<PowerContent> contentProvider;


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Must run before any inject call, since the provider fields start null; the constructor makes
     * sure it does.
     */
    public final void initialize(AppModule appModule) {
        this.noticeProvider = DoubleCheck.provider(NoticeProviderFactory.create(appModule));
        this.modelProvider = DoubleCheck.provider(NoticeCallbackFactory.create(appModule));
        this.contentProvider = DoubleCheck.provider(ChargeContentFactory.create(appModule));
    }


    public final NoticeEvent injectAction(NoticeEvent powerDrainAction) {
        ModelFieldSetters.setContent(powerDrainAction, this.contentProvider.get());
        ModelFieldSetters.setNoticeCallback(powerDrainAction, this.modelProvider.get());
        return powerDrainAction;
    }

    /**
     * Same wiring as injectAction, but it goes through NoticeReceiverSetters for a NoticeReceiver.
     */
    public final NoticeReceiver injectModel(NoticeReceiver powerDrainModel) {
        NoticeReceiverSetters.setContent(powerDrainModel, this.contentProvider.get());
        NoticeReceiverSetters.setNoticeCallback(powerDrainModel, this.modelProvider.get());
        return powerDrainModel;
    }

    public final PowerSaveHost injectMembers(PowerSaveHost powerSaveHost) {
        // The host gets a reference to this component itself, alongside the cached action and
        // callback.
        ContentFieldSetters.setComponent(powerSaveHost, this);
        ContentFieldSetters.setAction(powerSaveHost, this.noticeProvider.get());
        ContentFieldSetters.setNotice(powerSaveHost, this.modelProvider.get());
        return powerSaveHost;
    }


    @Override
    public void inject(PowerSaveHost host) {
        injectMembers(host);
    }

    @Override
    public void inject(NoticeEvent event) {
        injectAction(event);
    }

    @Override
    public void inject(NoticeReceiver receiver) {
        injectModel(receiver);
    }

    public PowerSaveComponent(AppModule appModule) {
        initialize(appModule);
    }

    public static final class Builder {
        public AppModule module;

        public Builder() {
        }

        public Builder setModule(AppModule appModule) {
            // A null module is rejected at once with a NullPointerException.
            Preconditions.checkNotNull(appModule);
            this.module = appModule;
            return this;
        }

        public LockTaskScheduler build() {
            // Throws IllegalStateException if setModule was never called.
            Preconditions.checkBuilderRequirement(this.module, AppModule.class);
            return new PowerSaveComponent(this.module);
        }
    }
}
