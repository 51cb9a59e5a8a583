/*
 * Declares the weather home bottom tab, type 500, with its icon selector, title, a route to the
 * weather home fragment and a click event.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class WeatherTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_weather;
    }

    @Override
    public int getType() {
        return 500;
    }

    @Override
    public String getTitle() {
        return "天气";
    }

    @Override
    public Fragment getFragment() {
        // Null; the fragment comes from the route provider.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/weather/home/fragment");
    }

    @Override
    public void onTabClick() {
        // RedPackTab reports this same event name.
        EventReporter.INSTANCE.report("nav_weather_click");
    }
}
