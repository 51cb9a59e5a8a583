/*
 * Declares a wifi-titled home tab of type 101 that routes to a red-envelope variant of the wifi
 * home fragment.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

/**
 * 首页
 */
public final class RedEnvelopeTab extends BaseTab {

    @Override
    public int getIconRes() {
        // Icon, title and click event all match WifiTab, so only the type and route differ, and
        // analytics merges both tabs' clicks under nav_home_click.
        return R.drawable.selector_bottom_wifi;
    }

    @Override
    public int getType() {
        return 101;
    }


    @Override
    public String getTitle() {
        return "wifi";
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/vest_wifi/fragment/home_red_envelope");
    }

    @Override
    public void onTabClick() {
        EventReporter.INSTANCE.report("nav_home_click");

    }
}
