/*
 * Declares the video bottom tab with type 3, its icon selector, title, a route under /open/tab and
 * the event reported when clicked.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class VideoTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_video;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTitle() {
        return "视频";
    }

    @Override
    public Fragment getFragment() {
        // Null; the route provider supplies the fragment instead.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/open/tab/video");
    }

    @Override
    public void onTabClick() {
        // Unlike NewsTab, which shares the /open/tab route prefix, this tab does not override
        // isEnabled.
        EventReporter.INSTANCE.report("nav_video_click");

    }
}
