/*
 * Builds the news feed fragment for a type and optional args. Type 0 is rejected. The config comes
 * from the args or falls back to the default feed config. Missing args are replaced with Args
 * built from that config with both flags false, and the tab fragment is then created from the
 * config, tabs and extras.
 */
package app.lockscreen;

import androidx.fragment.app.Fragment;

import com.tz.gg.zz.nfs.NewsCateTabFeedFragment;

import io.reactivex.rxjava3.functions.BiFunction;

import com.tz.gg.core.config.model.LockTaskScheduler;
import app.sdk.core.screen.feed.FeedConfigs;
import app.sdk.core.module.news.NewsFeedHost;

public final class NewsFeedFragmentFactory implements BiFunction<Integer, NewsFeedHost.Args, Fragment> {
    @Override
    public Fragment apply(Integer type, NewsFeedHost.Args args) {
        // A null type passes this check and is treated like any nonzero type.
        if (type != null && type == 0) {
            throw new RuntimeException("not support create single cate feed");
        }
        LockTaskScheduler config = null;
        if (args != null) {
            config = args.getConfig();
        }
        // Args that carry no config still keep their own tabs and extras.
        if (config == null) {
            config = FeedConfigs.INSTANCE.getDefault();
        }
        // Without args the default feed is built from that config alone.
        if (args == null) {
            args = new NewsFeedHost.Args(config, false, false);
        }
        return NewsCateTabFeedFragment.Companion.newInstance(config, args.getTabs(), args.getExtras());
    }
}
