/*
 * Declares the idiom bottom tab with type 201, its icon selector, title, a route to its fragment,
 * and the event reported when clicked.
 */
package app.navigation.tabs;

import androidx.fragment.app.Fragment;

import app.common.router.fragment.RouteFragmentProvider;
import app.common.stats.EventReporter;
import app.tabhost.core.BaseTab;
import base.function.Provider;
import com.nljandroidcm.ezcmctswifi.R;

public final class PhraseTab extends BaseTab {
    @Override
    public int getIconRes() {
        return R.drawable.selector_bottom_phrase;
    }

    @Override
    public int getType() {
        return 201;
    }

    @Override
    public String getTitle() {
        return "成语";
    }

    @Override
    public Fragment getFragment() {
        // Null; the fragment is provided through the route below.
        return null;
    }

    @Override
    public Provider<Fragment> getFragmentProvider() {
        return new RouteFragmentProvider("/phrase/new");
    }

    @Override
    public void onTabClick() {
        // Only reports the event; no other state changes here.
        EventReporter.INSTANCE.report("nav_phrase_click");

    }
}
