/*
 * Declares a weather-titled bottom tab of type 501 that routes to the /weather/future fragment.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class WeatherFutureTab extends BaseTab {
    @Override
    public int getIconRes() {
        // Shares its icon and title with WeatherTab and RedPackTab, so only the type and route
        // distinguish it.
        return R.drawable.selector_bottom_weather;
    }

    @Override
    public int getType() {
        return 501;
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
        return new RouteFragmentProvider("/weather/future/fragment");
    }

    @Override
    public void onTabClick() {
        // Its own event name keeps its clicks separate from the other weather tabs.
        EventReporter.INSTANCE.report("nav_weather_future_click");

    }
}
