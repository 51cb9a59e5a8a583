/*
 * Tests the news-feed factory's choice of feed under replaced settings: newsFeed() swaps in a
 * settings tree holding only a tab group and the given newsFeed value, and result() blocks on the
 * feed's Observable. Depending on the outcome, result() returns either the fragment or the error's
 * message, so a test compares against a Fragment type or a String.
 */
package app.news.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tz.gg.core.config.model.LockTaskScheduler;
import com.tz.gg.zz.nfs.NewsCateTabFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.lockscreen.NewsFeedFragmentFactory;
import app.main.home.data.config.model.TabGroup.TabConfig;
import io.reactivex.rxjava3.core.Observable;
import testing.TestSettings;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedFactoryTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();

    private static TabConfig tab(String json) {
        // Builds a tab config from JSON, e.g. {"type": "4"}.
        return new Gson().fromJson(json, TabConfig.class);
    }

    private static Object result(Observable<Fragment> feed) {
        Throwable[] error = new Throwable[1];
        // The placeholder fragment is only there to end the stream. When an error was caught, its
        // message is returned instead.
        Fragment fragment = feed.onErrorReturn(e -> {
            error[0] = e;
            return new Fragment();
        }).blockingFirst();
        return error[0] != null ? error[0].getMessage() : fragment;
    }

    private static void newsFeed(String feedJson) throws Exception {
        // Only the "newsFeed" value changes between tests; "null" gives a tree with no feed
        // section.
        TestSettings.replace("{\"tabs\": {\"group\": {}, \"newsFeed\": " + feedJson + "}}");
    }

    @Test
    public void toutiaoFeedWithNothingRegisteredIsAnError() throws Exception {
        newsFeed("{\"sdkType\": \"toutiao\", \"appId\": \"a\"}");
        assertEquals("toutiao news no impl",
                result(new NewsFeedFactory(tab("{\"type\": \"4\"}"), activity, true, false, false).createFeed()));
    }

    @Test
    public void legacyTabWithoutSdkTypeGetsTheTabbedFeed() throws Exception {
        newsFeed("null");
        // Without an sdkType, a type-"4" tab still gets the tabbed category feed.
        assertTrue(result(new NewsFeedFactory(tab("{\"type\": \"4\"}"), activity, true, false, false).createFeed())
                instanceof NewsCateTabFeedFragment);
        // With no tab config and no feed section, the factory fails, and the message is checked by
        // its prefix.
        assertTrue(result(new NewsFeedFactory(null, activity, true, false, false).createFeed()).toString()
                .startsWith("feed source is confusion"));
    }

    @Test
    public void singleCategoryFeedIsRefused() {
        // A feed config with sdkType "360" is passed straight to createNormalFeed, skipping the
        // settings.
        LockTaskScheduler config = new LockTaskScheduler();
        config.setSdkType("360");
        assertEquals("normal feed, need self impl. sc: true",
                result(new NewsFeedFactory(null, activity, true, true, false).createNormalFeed(config, true)));
    }

    @Test
    public void theFeedFactoryBuildsTheDefaultFeedWithoutArgs() {
        // The fragment factory gives the default tabbed feed even with a null second argument.
        assertTrue(new NewsFeedFragmentFactory().apply(1, null) instanceof NewsCateTabFeedFragment);
    }
}
