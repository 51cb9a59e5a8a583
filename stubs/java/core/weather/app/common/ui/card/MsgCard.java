package core.weather.app.common.ui.card;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the ad SDK's message card, filled by its source (TopMsgSource, WeatherMsgSource)
 * under the given slot name: there is never an ad, so the card holds nothing.
 */
public final class MsgCard {
    public MsgCard(Context context, String slot, Object source, LifecycleOwner owner) {
    }
}
