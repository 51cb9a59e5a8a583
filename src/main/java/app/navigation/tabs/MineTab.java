/*
 * Declares the "my" bottom tab of type 202, routing to a different fragment path than MineHomeTab
 * while sharing its icon, title and click event.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class MineTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_mine;
    }

    @Override
    public int getType() {
        return 202;
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    @Override
    public Fragment getFragment() {
        // Null; the fragment comes from the route provider.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/mine/fm/main");
    }

    @Override
    public void onTabClick() {
        // Event name shared with MineHomeTab.
        EventReporter.INSTANCE.report("nav_my_click");

    }
}
