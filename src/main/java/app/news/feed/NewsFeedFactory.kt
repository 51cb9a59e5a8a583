/*
 * Builds an Observable that emits one news-feed Fragment for a tab, either through a
 * router-provided news loader or through the host-registered NewsFeedHost factory. createFeed
 * first rejects a non-null tab config, then reads the current tab's feed config: a toutiao config
 * goes to ToutiaoFeedLoader, any other non-empty sdkType goes to createNormalFeed, and with no
 * sdkType a tab with a source or type "4" gets a new LockTaskScheduler with sdkType "360". Every
 * failure comes back as Observable.error rather than a thrown exception.
 */
package app.news.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import app.base.common.util.android.context.AppContext
import app.base.common.core.log.vlog.VLog
import com.tz.gg.core.NinjaEventBus
import app.main.home.data.config.TabManager
import com.tz.gg.core.config.model.LockTaskScheduler
import app.main.home.data.config.model.TabGroup
import com.tz.gg.core.config.model.ToutiaoConfig
import com.tz.gg.thrid.ttnews.ToutiaoNews
import app.sdk.core.module.news.NewsFeedHost
import io.reactivex.rxjava3.core.Observable

class NewsFeedFactory(
    private val tabConfig: TabGroup.TabConfig?,
    private val lifecycleOwner: LifecycleOwner,
    private val useCompat: Boolean,
    private val singleCategory: Boolean,
    val preload: Boolean = false
) {

    /**
     * Read on each access, so createFeed sees the tab state current when it runs, not when the
     * factory was built.
     */
    val feedConfig get() = TabManager.currentTabState()?.newsFeedConfig()

    class ToutiaoFeedLoader(
        private val lifecycleOwner: LifecycleOwner,
        private val toutiao: ToutiaoConfig,
        private val insetCompat: Boolean
    ) {
        fun load(): Observable<Fragment> {
            VLog.tag("kits").d("load toutiao news: $toutiao")
            // A null lookup result or an object that is not a ToutiaoNews both end in an error
            // observable instead of a cast exception.
            val tn = ARouter.getInstance().build("/toutiaonews/news")
                .navigation() as? ToutiaoNews
                ?: return Observable.error(IllegalStateException("toutiao news no impl"))

            tn.init(
                AppContext.get(),
                toutiao.appId(),
                toutiao.appSecret(),
                toutiao.channel(),
                NinjaEventBus.get()
            )

            // The loader is bound to the lifecycle owner before observe() is called on it.
            val observable = tn.createLoader(
                toutiao.category(),
                toutiao.count(),
                toutiao.page(),
                toutiao.mode(),
                toutiao.tag(),
                toutiao.extra()
            ).apply { bindLifecycle(lifecycleOwner) }
                .observe()

            // With insetCompat set, each emitted fragment is swapped for the wrapper that tn
            // returns.
            return if (insetCompat) {
                observable.map { tn.wrapInsetCompatFragment(it) }
            } else {
                observable
            }
        }
    }

    fun createFeed(): Observable<Fragment> {
        tabConfig?.run {
            // A tab config whose type is not "4" fails here. A null tabConfig skips this check.
            if (type.isNullOrEmpty() || type != "4")
                return Observable.error(IllegalStateException("tab type is not match for 4 [$type]"))
        }
        val c = feedConfig
        // A null config or an empty or null sdkType skips to the legacy branch below.
        if (!c?.sdkType.isNullOrEmpty()) {
            return when {
                c?.isToutiao() == true -> {
                    ToutiaoFeedLoader(
                        lifecycleOwner,
                        ToutiaoConfig(c),
                        useCompat
                    ).load()
                }
                // The custom branch and the fallback branch make the same call.
                c?.isCustom() == true -> {
                    createNormalFeed(c, useCompat)
                }
                else -> {
                    createNormalFeed(c, useCompat)
                }
            }
        } else if (tabConfig?.source.isNullOrEmpty().not() || tabConfig?.type == "4") {
            // 兼容v3版本信息流TAB
            VLog.d("compat v3 legacy tab news.")
            // Only sdkType is set on this new config before it goes to the host factory.
            val fakeConf = LockTaskScheduler().apply {
                sdkType = "360"
            }
            return createNormalFeed(fakeConf, useCompat)
        }
        // Reached, for example, when tabConfig is null and the feed config has no sdkType.
        return Observable.error(IllegalStateException("feed source is confusion. [${c?.sdkType}]"))
    }

    fun createNormalFeed(config: LockTaskScheduler, compat: Boolean): Observable<Fragment> {
        var frg: Fragment? = null
        var cause: Exception? = null
        try {
            // A null factory or a thrown exception leaves frg null, which becomes an error that
            // carries the exception as its cause. The first argument is 0 for a single category
            // and 1 otherwise.
            frg = NewsFeedHost.factory?.apply(
                if (singleCategory) 0 else 1,
                NewsFeedHost.Args(config, compat, preload))
        } catch (e: Exception) {
            cause = e
        }
        return if (frg != null) {
            Observable.just(frg)
        } else {
            Observable.error(IllegalStateException("normal feed, need self impl. sc: $singleCategory", cause))
        }
    }
}
