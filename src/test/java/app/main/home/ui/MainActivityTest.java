package app.main.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tz.gg.zz.nfs.NewsCateTabFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.main.home.ui.tabs.entity.TabEntity;
import app.main.home.ui.tabs.widget.TabView;
import app.tabs.ui.TabsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void mainScreenShowsConfiguredTabsWithPagesAndBadges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only slots whose tab gives a page stay; the news slot is the feed with the shipped categories.
        TabEntity news = activity.getTabs().get(activity.getTabs().size() - 1);
        assertEquals("4", news.getType());
        assertEquals("头条", news.getName());
        assertTrue(news.getFragment() instanceof NewsCateTabFeedFragment);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "娱乐", "体育"), ((NewsCateTabFeedFragment) news.getFragment()).getTabs());
        assertEquals(activity.getTabs().size(), activity.getTabLayout().getTabCount());
        assertEquals(activity.getTabs().size(), activity.getViewPager().getAdapter().getCount());

        TabView newsView = (TabView) activity.getTabLayout().getTabAt(activity.getTabs().size() - 1).getCustomView();
        assertEquals("头条", newsView.getText().toString());
        TabsHelper.INSTANCE.sendBadgeMessage(activity, "4", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newsView.isBadgeShown());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("message_tabs_badge").putExtra("type", "4").putExtra("badge_able", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, newsView.isBadgeShown());
    }
}
