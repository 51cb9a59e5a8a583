/*
 * Builds the real MainActivity and checks that the tab bar and the page adapter match, that the
 * last tab is the news feed with its shipped categories and that the news tab's badge follows
 * badge messages. The main looper is run after set-up and after each message because the badge
 * receiver acts on it.
 */
package app.main.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;

import com.tz.gg.zz.nfs.NewsCateTabFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.main.home.ui.tabs.widget.TabView;
import app.tabs.ui.TabsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void mainScreenShowsConfiguredTabsWithPagesAndBadges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only slots whose tab gives a page stay; the last, the news slot, is the feed with the shipped categories.
        TabLayout tabLayout = activity.getTabLayout();
        // The news slot is always last, so its index is the tab count minus one.
        int news = tabLayout.getTabCount() - 1;
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.getViewPager().getAdapter();
        // Equal counts mean every tab shown has a page behind it.
        assertEquals(tabLayout.getTabCount(), pages.getCount());
        assertTrue(pages.getItem(news) instanceof NewsCateTabFeedFragment);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "娱乐", "体育"), ((NewsCateTabFeedFragment) pages.getItem(news)).getTabs());

        TabView newsView = (TabView) tabLayout.getTabAt(news).getCustomView();
        assertEquals("头条", newsView.getText().toString());
        // The badge is the tab view's last child.
        View badge = newsView.getChildAt(newsView.getChildCount() - 1);
        // The helper shows the badge for type "4". The raw local broadcast below, with the same
        // type and badge_able false, hides it again.
        TabsHelper.INSTANCE.sendBadgeMessage(activity, "4", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("message_tabs_badge").putExtra("type", "4").putExtra("badge_able", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
