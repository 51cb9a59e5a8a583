package app.lockscreen;

import androidx.fragment.app.Fragment;

import com.tz.gg.zz.nfs.NewsCateTabFeedFragment;

import o00ooooO.o00Ooo00.o00Ooo00.OO0O000.o0o0O0;

import app.sdk.core.common.feed.config.FeedConfig;
import app.sdk.core.screen.feed.FeedConfigs;
import app.sdk.core.module.news.NewsFeedHost;

/**
 * Builds the tabbed category news feed from NewsFeedHost.Args; single-category feeds are not
 * supported.
 */
public final class NewsFeedFragmentFactory implements o0o0O0<Integer, NewsFeedHost.Args, Fragment> {
    @Override
    public Fragment o00Ooo00(Integer type, NewsFeedHost.Args args) {
        // Only type 0 is refused; a null type or any other value builds the tabbed feed.
        if (type != null && type == 0) {
            throw new RuntimeException("not support create single cate feed");
        }
        FeedConfig config = null;
        if (args != null) {
            config = args.getConfig();
        }
        // Falls back to the shared default feed config when args carries none.
        if (config == null) {
            config = FeedConfigs.INSTANCE.getDefault();
        }
        return NewsCateTabFeedFragment.Companion.newInstance(config, args.getTabs(), args.getExtras());
    }
}
