/*
 * Declares the calendar bottom tab: its icon selector, type 600, title, a route from which its
 * fragment is provided, and an analytics event sent on click.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class CalendarTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_calendar;
    }

    @Override
    public int getType() {
        return 600;
    }

    @Override
    public String getTitle() {
        return "日历";
    }

    @Override
    public Fragment getFragment() {
        // No fragment is built here; it comes from the route-based provider below instead.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/calendar/home/fragment");
    }

    @Override
    public void onTabClick() {
        EventReporter.INSTANCE.report("nav_calendar_click");

    }
}
