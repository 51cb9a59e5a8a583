/*
 * Declares a bottom tab of type 601 that reuses the calendar icon selector and routes to a
 * constellation fragment under the calendar path.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class LuckyTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_calendar;
    }

    @Override
    public int getType() {
        return 601;
    }

    @Override
    public String getTitle() {
        return "运势";
    }

    @Override
    public Fragment getFragment() {
        // Null; the fragment is obtained through the route provider.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/calendar/constellation/fragment");
    }

    @Override
    public void onTabClick() {
        // Has its own event name, so its clicks are counted apart from CalendarTab's.
        EventReporter.INSTANCE.report("nav_calendar_lucky_click");

    }
}
