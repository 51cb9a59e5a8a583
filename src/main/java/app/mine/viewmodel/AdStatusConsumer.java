/*
 * Turns video ad status events into follow-up work: a successful show is recorded by the tracker,
 * and an error or close runs the stored callback, so the waiting action goes ahead whether or not
 * the ad played.
 */
package app.mine.viewmodel;

import com.app.ad.callback.Consumer;
import com.app.ad.core.status.model.type.ActionType;
import com.app.module.mine.stat.MineTracker;

import kotlin.jvm.functions.Function0;

public final class AdStatusConsumer<T> implements Consumer<ActionType> {
    public final Function0 action;

    public AdStatusConsumer(Function0 action) {
        this.action = action;
    }

    @Override
    public final void accept(ActionType adStatus) {
        switch (adStatus) {
            case SHOW_SUCCESS:
                MineTracker.INSTANCE.trackVideoAdShown();
                break;
            case ERROR:
            case CLOSE:
                action.invoke();
                break;
        }
    }

}
