/*
 * Declares the headlines bottom tab with type 4, its icon, title, a route under /open/tab and a
 * click event, and reports it as disabled.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class NewsTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_news;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getTitle() {
        return "头条";
    }

    @Override
    public Fragment getFragment() {
        // Null; the route provider supplies the fragment.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/open/tab/news");
    }

    @Override
    public void onTabClick() {
        EventReporter.INSTANCE.report("nav_news_click");
    }

    @Override
    public boolean isEnabled() {
        // Always false, so this tab is reported disabled regardless of any other state.
        return false;
    }
}
