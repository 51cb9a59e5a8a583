/*
 * Declares the "my" bottom tab of type 102, whose fragment is provided by route, alongside
 * MineTab, which has a different type and route.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class MineHomeTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_mine;
    }

    @Override
    public int getType() {
        return 102;
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    @Override
    public Fragment getFragment() {
        // Null; the route provider supplies the fragment.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/mine/fragment/home");
    }

    @Override
    public void onTabClick() {
        // Same event name as MineTab, so analytics cannot tell the two tabs' clicks apart.
        EventReporter.INSTANCE.report("nav_my_click");

    }
}
