/*
 * Logs every native ad status under the MineViewModel tag and, on SHOW_SUCCESS only, records a
 * shown native ad with the tracker; the single shared INSTANCE serves as MineViewModel's
 * adStatusConsumer.
 */
package app.mine.viewmodel;

import com.app.ad.callback.Consumer;
import com.app.ad.core.status.model.type.ActionType;
import app.main.home.ui.util.log.Logger;
import com.app.module.mine.stat.MineTracker;

public final class NativeAdConsumer<T> implements Consumer<ActionType> {
    public static final NativeAdConsumer INSTANCE = new NativeAdConsumer<>();

    @Override
    public final void accept(ActionType it) {
        Logger.d("MineViewModel", "mNativeAdConsumer: it:" + it);
        switch (it) {
            case SHOW_SUCCESS:
                MineTracker.INSTANCE.trackNativeAdShown();
                break;
        }
    }
}
