/*
 * Declares the puzzle bottom tab with type 400, its icon, title, a game fragment route and a click
 * event.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class PuzzleTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_puzzle;
    }

    @Override
    public int getType() {
        return 400;
    }

    @Override
    public String getTitle() {
        return "拼图";
    }

    @Override
    public Fragment getFragment() {
        // Null; the route provider supplies the fragment.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/fmPlay/gamefm");
    }

    @Override
    public void onTabClick() {
        // Clicks on this tab are counted under the nav_photo_click name.
        EventReporter.INSTANCE.report("nav_photo_click");

    }
}
