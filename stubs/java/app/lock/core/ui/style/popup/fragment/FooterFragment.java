package app.lock.core.ui.style.popup.fragment;

import androidx.fragment.app.Fragment;

import app.sdk.ad.activity.data.model.event.AdEvent;
import app.sdk.ad.callback.EventCallback;

/**
 * Stand-in for the ad service's footer-ad fragment: an empty fragment that reports no events (the
 * ad stand-in never gives the config it would need).
 */
public final class FooterFragment extends Fragment {
    public FooterFragment(int type, EventCallback<AdEvent> callback) {
    }
}
