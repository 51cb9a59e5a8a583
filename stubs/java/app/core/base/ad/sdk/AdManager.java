package app.core.base.ad.sdk;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import app.core.base.ad.sdk.result.AdResult;
import app.core.base.ad.sdk.result.model.ActionType;
import app.core.base.ad.sdk.result.model.AdInfo;
import app.core.base.callback.ResultCallback;

/**
 * Stand-in for the ad service: there is never an ad, so every request answers ERROR.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(String place, Activity activity, LifecycleOwner owner,
                       ResultCallback<AdResult<AdInfo>> callback) {
        callback.onResult(new AdResult<>(ActionType.ERROR, new AdInfo(place)));
    }
}
