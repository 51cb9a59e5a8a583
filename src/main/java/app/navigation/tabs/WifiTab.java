/*
 * Declares the wifi home bottom tab of type 100 and decides whether it is enabled by asking
 * TabManager for the source recorded under its own type.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import app.tabhost.core.TabManager;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

/**
 * 首页
 */
public final class WifiTab extends BaseTab {

    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_wifi;
    }

    @Override
    public int getType() {
        return 100;
    }


    @Override
    public String getTitle() {
        return "wifi";
    }

    @Override
    public Fragment getFragment() {
        // Null; the route provider supplies the fragment.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/vest_wifi/fragment/home");
    }

    @Override
    public void onTabClick() {
        EventReporter.INSTANCE.report("nav_home_click");

    }

    /**
     * Looks up getTabSource(100) on every call rather than caching it, so the result follows the
     * manager's current value; for example, a source of 0 yields true.
     */
    @Override
    public boolean isEnabled() {
        // 该类型的来源值为 9 时不启用
        int tabSource = TabManager.Companion.getInstance().getTabSource(this.getType());
        return tabSource != 9;
    }
}
