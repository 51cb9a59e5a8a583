/*
 * Declares the photo-editing bottom tab with type 700, its icon, title, route and click event, and
 * marks it disabled.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class CameraTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_camera;
    }

    @Override
    public int getType() {
        return 700;
    }

    @Override
    public String getTitle() {
        return "修图";
    }

    @Override
    public Fragment getFragment() {
        // Left null; the fragment comes from the route provider.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/magic/camera/home");
    }

    @Override
    public boolean isEnabled() {
        // Hard-coded false, so this tab reports itself disabled whatever TabManager holds, even
        // though TabRegistry still registers it.
        return false;
    }

    @Override
    public void onTabClick() {
        EventReporter.INSTANCE.report("nav_camera_click");

    }

}
