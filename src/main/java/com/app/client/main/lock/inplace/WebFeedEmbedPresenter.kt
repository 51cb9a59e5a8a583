/*
 * Shows a feed embedded in the current activity and lets the back button undo it. openFeed keeps
 * the fragment returned by showInPlace and arms a back callback, which init registers against the
 * lifecycle owner. A back press disarms that callback and re-enables the activity's swipe gesture.
 * It then swaps the tagged embed fragment out for the held one, or closes the page when no
 * fragment is held.
 */
package com.app.client.main.lock.inplace

import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.qq.om.a.ZCRo
import kotlinx.coroutines.launch
import androidx.transition.Slide
import androidx.transition.Fade
import androidx.lifecycle.LifecycleOwner
import app.base.lib.ui.page.activity.ViActivity
import com.app.client.main.feed.Feed
import com.app.client.main.feed.FeedOpener
import com.app.client.main.feed.open.embed.showInPlace

class WebFeedEmbedPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val activity: ViActivity,
) : FeedOpener {

    private val tag = "webEmbed"
    private var fragment: Fragment? = null

    private val backCallback = RemoveWebOnBackPress()

    init {
        // Registering with lifecycleOwner lets the dispatcher drop the callback when that owner is
        // destroyed.
        activity.onBackPressedDispatcher.addCallback(lifecycleOwner, backCallback)
    }

    /**
     * This does nothing when the activity is not a ZCRo or has no swipe handler.
     */
    fun setSwipeGestureEnable(enable: Boolean) {
        (activity as? ZCRo)?.swipeGestureHandler?.setSwipeGestureEnable(enable)
    }

    override fun openFeed(feed: Feed, view: View?) {
        // The shown feed is held, and back removes it again
        fragment = showInPlace(activity, feed)
        backCallback.isEnabled = true
    }

    /**
     * Enabled from construction (true) and by each openFeed, so it handles back presses until
     * closeEmbed disables it.
     */
    inner class RemoveWebOnBackPress : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeEmbed()

            // For a held fragment, run yields the fragment manager, so the elvis branch runs only
            // when no fragment was ever shown.
            fragment?.run {
                this@WebFeedEmbedPresenter.activity.supportFragmentManager.apply {
                    val prev: Fragment? = findFragmentByTag(this@WebFeedEmbedPresenter.tag)
                    val ft: FragmentTransaction = beginTransaction()

                    if (prev!=null) {
                        prev.exitTransition = Slide(Gravity.RIGHT)
                        ft.remove(prev)
                    }

                    setEnterTransition(Fade())
                    ft.show(this@run)
                    ft.commit()
                }
            }?:activity.mainScope.launch { activity.closePage() }
        }
    }

    fun closeEmbed() {
        backCallback.isEnabled = false
        setSwipeGestureEnable(true)
    }
}
