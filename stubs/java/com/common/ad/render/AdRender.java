package com.common.ad.render;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's renders, which fill a card slot with the ad of a placement. There is
 * never an ad here: render leaves the slot empty and answers false.
 */
public abstract class AdRender {
    public boolean render(String place, Activity activity, ViewGroup container) {
        container.removeAllViews();
        return false;
    }
}
