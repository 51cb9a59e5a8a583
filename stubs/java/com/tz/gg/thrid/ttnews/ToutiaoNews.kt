package com.tz.gg.thrid.ttnews

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tz.gg.core.NinjaEventBus
import io.reactivex.rxjava3.core.Observable

/**
 * Stand-in for the Toutiao news SDK's service interface (route "/toutiaonews/news"). Nothing
 * implements it here, so the route finds nothing.
 */
interface ToutiaoNews {
    fun init(context: Context, appId: String?, appSecret: String?, channel: String?, bus: NinjaEventBus)

    fun createLoader(category: String?, count: Int, page: Int, mode: Int, tag: String?, extra: String?): Loader

    fun wrapInsetCompatFragment(fragment: Fragment): Fragment

    interface Loader {
        fun bindLifecycle(owner: LifecycleOwner)

        fun observe(): Observable<Fragment>
    }
}
