package app.news.feed

import androidx.fragment.app.Fragment
import app.base.lib.ui.page.activity.ViActivity
import app.main.home.data.config.model.TabGroup
import app.tabhost.core.TabManager
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the page of the registered tab that a slot config names: its own fragment, else its
 * routed one. A missing or disabled tab, or one with no page, gives an error.
 */
class ViTabLoader(private val activity: ViActivity, private val tabConfig: TabGroup.TabConfig) {

    fun load(): Observable<Fragment> = Observable.defer {
        val tab = TabManager.getInstance().getTab(tabConfig.tab)
        val fragment = when {
            tab == null || !tab.isEnabled -> null
            else -> tab.fragment ?: tab.fragmentProvider?.get()
        }
        if (fragment != null) Observable.just(fragment)
        else Observable.error(IllegalStateException("tab ${tabConfig.tab} has no page in ${activity.localClassName}"))
    }
}
