/*
 * Describes tab type 800 to the tab host: its icon and title, a null fragment with a route-based
 * provider for "/lock/task/fragment", and a click report.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

/**
 * Lock-screen task tab of type 800. Its page lives in another module, so its route gives no
 * fragment here.
 */
public final class LockTaskScheduler extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_news;
    }

    @Override
    public int getType() {
        return 800;
    }

    @Override
    public String getTitle() {
        return "任务";
    }

    @Override
    public Fragment getFragment() {
        // With no direct fragment, ViTabLoader falls back to the provider below.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/lock/task/fragment");
    }

    @Override
    public void onTabClick() {
        // Each click reports the "nav_task_click" event.
        EventReporter.INSTANCE.report("nav_task_click");
    }
}
