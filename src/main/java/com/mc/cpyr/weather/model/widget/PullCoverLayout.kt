package com.mc.cpyr.weather.model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A layout whose first child is the page's content and whose second child is the cover (the news
 * feed). Pulling up past the end of the content by a third of the layout's height shows the cover
 * over the content (COVER); setMode(NORMAL) hides it again.
 */
class PullCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Mode { NORMAL, COVER }

    interface OnPullCoverListener {
        /** A pull has moved the layout from oldMode to mode (the modes' ordinals). */
        fun onPull(oldMode: Int, mode: Int)

        fun onModeChanged(mode: Mode)
    }

    var mode = Mode.NORMAL
        private set
    private var listener: OnPullCoverListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var pulling = false

    fun setOnPullCoverListener(listener: OnPullCoverListener?) {
        this.listener = listener
    }

    fun setMode(mode: Mode) {
        if (this.mode == mode) return
        this.mode = mode
        getChildAt(1)?.visibility = if (mode == Mode.COVER) VISIBLE else GONE
        listener?.onModeChanged(mode)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        track(ev)
        return pulling
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        track(ev)
        if (ev.actionMasked == MotionEvent.ACTION_UP && pulling && downY - ev.y > height / 3) {
            listener?.onPull(mode.ordinal, Mode.COVER.ordinal)
            setMode(Mode.COVER)
        }
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            pulling = false
        }
        return mode == Mode.NORMAL
    }

    /** A pull starts when an upward move passes the touch slop with the content at its end. */
    private fun track(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> if (!pulling && mode == Mode.NORMAL && downY - ev.y > touchSlop
                && getChildAt(0)?.canScrollVertically(1) == false
            ) pulling = true
        }
    }
}
