/*
 * Declares the cleanup bottom tab: type 300, its icon selector, title, a route to its home
 * fragment, and the event reported on click.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class CleanTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_clean;
    }

    @Override
    public int getType() {
        return 300;
    }

    @Override
    public String getTitle() {
        return "清理";
    }

    @Override
    public Fragment getFragment() {
        // Returns null because the fragment is supplied by the route provider below.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/vest_cleanup/fragment/home");
    }

    @Override
    public void onTabClick() {
        // Only reports an analytics event and changes no state here.
        EventReporter.INSTANCE.report("nav_clean_click");

    }
}
