/*
 * Supplies the PowerContent held by AppModule to the injection graph, either through a Provider
 * instance bound to one module or through the static provideContent call.
 */
package app.battery.saver.action;

import app.battery.saver.feature.content.PowerContent;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargeContentFactory implements Provider<PowerContent> {
    public final AppModule module;

    public ChargeContentFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static ChargeContentFactory create(AppModule appModule) {
        return new ChargeContentFactory(appModule);
    }

    public static PowerContent provideContent(AppModule appModule) {
        PowerContent provideContent = appModule.provideContent();
        // A null from the module fails here with a NullPointerException instead of being injected.
        Preconditions.checkNotNull(provideContent, "Cannot return null from a non-@Nullable @Provides method");
        return provideContent;
    }

    @Override
    public PowerContent get() {
        // Nothing is cached here, so each get asks the module again.
        return provideContent(this.module);
    }
}
