/*
 * Declares a weather-titled bottom tab of type 502 that routes to a red-pack weather fragment.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class RedPackTab extends BaseTab {
    @Override
    public int getIconRes() {
        // Icon, title and click event match WeatherTab, so only type 502 and the route set the two
        // apart, and analytics counts both under nav_weather_click.
        return R.drawable.selector_bottom_weather;
    }

    @Override
    public int getType() {
        return 502;
    }

    @Override
    public String getTitle() {
        return "天气";
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/weather/redPack/fragment");
    }

    @Override
    public void onTabClick() {
        EventReporter.INSTANCE.report("nav_weather_click");

    }
}
