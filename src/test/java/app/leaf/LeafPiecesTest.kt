/*
 * Robolectric tests of several small UI pieces: the gold coin animation and weather overlay, the
 * in-place web feed and back handling, the recents flag on app tasks, the fine-weather check and
 * Bubble equality. Time is driven by idle, which advances the main looper clock and runs what
 * falls due.
 */
package app.leaf

import android.animation.Animator
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.lib.ui.page.activity.ViActivity
import app.recents.setExcludeFromRecents
import app.recents.unsetExcludeFromRecentsWithCondition
import app.weather.anim.AnimatorUtils
import app.weather.anim.GoldAnimationCallback
import app.weather.hourly.bubble.Bubble
import app.weather.model.WeatherData
import app.weather.view.GoldView
import app.weather.view.WeatherOverlay
import com.app.client.main.feed.Feed
import com.app.client.main.lock.inplace.WebFeedEmbedPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppTask
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LeafPiecesTest {
    /**
     * A bare ViActivity so Robolectric can build and start a real activity for these tests.
     */
    class Page : ViActivity()

    private val context: Context = RuntimeEnvironment.getApplication()
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun goldCoinsFlyFromStartToEndAndLeave() {
        val parent = FrameLayout(context)
        val start = View(context).apply { layout(0, 0, 40, 40) }
        val end = View(context)
        val events = mutableListOf<String>()
        var last = 0f
        /**
         * A count of zero adds no coin views, so the parent stays empty.
         */
        AnimatorUtils.startGoldAnim(parent, start, end, 0, null)
        assertEquals(0, parent.childCount)
        AnimatorUtils.startGoldAnim(parent, start, end, 3, object : GoldAnimationCallback {
            override fun onStart(animator: Animator) { events += "start" }
            override fun onProgress(fraction: Float) { last = fraction }
            override fun onEnd(animator: Animator) { events += "end" }
        })
        /**
         * Each coin is a child of the parent, sized like the 40 × 40 start view.
         */
        assertEquals(3, parent.childCount)
        assertEquals(40, parent.getChildAt(0).layoutParams.width)
        /**
         * Two seconds covers the whole flight: the callback sees start then end, its last progress
         * is 1, and the coins are removed.
         */
        idle(2000)
        assertEquals(listOf("start", "end"), events)
        assertEquals(1f, last)
        assertEquals(0, parent.childCount)

        val overlay = WeatherOverlay()
        /**
         * The overlay view is the parent's first child, which holds because the coins were
         * removed.
         */
        overlay.attachTo(context, parent)
        assertSame(overlay.view, parent.getChildAt(0))
        assertTrue((overlay.view as ImageView).drawable != null && overlay.view is GoldView)
    }

    @Test
    fun inPlaceWebFeedClosesOnBackThenThePageDoes() {
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        val presenter = WebFeedEmbedPresenter(page, page)
        // Opening the feed adds a fragment tagged webEmbed whose WebView loads the feed's URL.
        presenter.openFeed(Feed("http://127.0.0.1/news/1"), null)
        idle()
        val web = page.supportFragmentManager.findFragmentByTag("webEmbed")!!.view as WebView
        assertEquals("http://127.0.0.1/news/1", shadowOf(web).lastLoadedUrl)
        // The first back press only removes that fragment; the page finishes on the second.
        page.onBackPressed()
        idle()
        assertNull(page.supportFragmentManager.findFragmentByTag("webEmbed"))
        assertFalse(page.isFinishing)
        page.onBackPressed()
        idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun excludeFromRecentsFlagsEveryTask() {
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        val tasks = listOf(ShadowAppTask.newInstance(), ShadowAppTask.newInstance())
        shadowOf(page.getSystemService(ActivityManager::class.java)).setAppTasks(tasks)
        val excluded = { tasks.map { Shadow.extract<ShadowAppTask>(it).isExcludedFromRecents } }
        // With async false, each task is flagged before the call returns.
        page.setExcludeFromRecents(true, async = false)
        assertEquals(listOf(true, true), excluded())
        page.unsetExcludeFromRecentsWithCondition()
        // Unsetting finishes after the call returns, so the test polls for up to 5 s.
        val until = System.currentTimeMillis() + 5000
        while (excluded() != listOf(false, false) && System.currentTimeMillis() < until) Thread.sleep(5)
        assertEquals(listOf(false, false), excluded())
    }

    @Test
    fun weatherDataAndBubble() {
        // The first two weather texts count as fine weather and the third does not.
        assertTrue(WeatherData("北京", "今天", "晴", 0).isFineWeather())
        assertTrue(WeatherData("北京", "今天", "多云", 0).isFineWeather())
        assertFalse(WeatherData("北京", "今天", "小雨", 0).isFineWeather())

        val view = View(context)
        assertEquals(Bubble(true, 1, view, null), Bubble(true, 1, view, null))
        assertEquals(Bubble(true, 1, view, null).hashCode(), Bubble(true, 1, view, null).hashCode())
        // Equality covers the view, so the same fields with a different View instance differ.
        assertNotEquals(Bubble(true, 1, view, null), Bubble(true, 1, View(context), null))
    }
}
