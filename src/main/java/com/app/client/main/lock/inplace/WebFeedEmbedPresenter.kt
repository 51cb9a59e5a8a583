package com.app.client.main.lock.inplace

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.qq.om.a.ZCRo
import kotlinx.coroutines.launch
import O0O0O00.o00oOo00.Oooo0O0_2
import O0O0O00.o00oOo00.oooOoooo_2
import O0O0O00.oo0Ooo.OO00_2
import com.base.framework.core.ui.activity.ViActivity
import com.app.client.main.feed.Feed
import com.app.client.main.feed.FeedOpener
import com.app.client.main.feed.open.embed.showInPlace

class WebFeedEmbedPresenter(
    private val lifecycleOwner: OO00_2,
    private val activity: ViActivity,
) : FeedOpener {

    private val tag = "webEmbed"
    private var fragment: Fragment? = null

    private val backCallback = RemoveWebOnBackPress()

    fun setSwipeGestureEnable(enable: Boolean) {
        (activity as? ZCRo)?.swipeGestureHandler?.setSwipeGestureEnable(enable)
    }

    override fun openFeed(feed: Feed, view: View?) {
        showInPlace(activity, feed)
    }

    /**
     * Enabled from construction (true), so it handles back presses until closeEmbed disables it.
     */
    inner class RemoveWebOnBackPress : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Runs first, so this callback is off and swipe is back on before any fragment change
            // or page close.
            closeEmbed()

            fragment?.run {
                this@WebFeedEmbedPresenter.activity.supportFragmentManager.apply {
                    val prev: Fragment? = findFragmentByTag(this@WebFeedEmbedPresenter.tag)
                    val ft: FragmentTransaction = beginTransaction()

                    // prev is null when no fragment has this tag. Then only the transaction on the
                    // held fragment is applied.
                    if (prev!=null) {
                        prev.exitTransition = Oooo0O0_2(5)
                        ft.Oooo0O0(prev)
                    }

                    setEnterTransition(oooOoooo_2())
                    ft.O000O00(this@run)
                    ft.oOOo000O()
                }
            }?:activity.mainScope.launch { activity.closePage() }
        }
    }

    fun closeEmbed() {
        backCallback.isEnabled = false
        setSwipeGestureEnable(true)
    }
}
