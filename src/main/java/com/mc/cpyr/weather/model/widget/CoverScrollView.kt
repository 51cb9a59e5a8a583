package com.mc.cpyr.weather.model.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A scroll view whose last child section (the news feed) covers the page once it is scrolled to
 * the end: the state turns COVER there, and DEFAULT again on the way back. With cover off it stays
 * DEFAULT.
 */
class CoverScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    private var listener: OnScrollEventListener? = null
    private var coverEnabled = true
    var state = CoverState.DEFAULT
        private set

    fun setOnScrollEventListener(listener: OnScrollEventListener) {
        this.listener = listener
    }

    fun setCoverEnabled(enabled: Boolean) {
        coverEnabled = enabled
        updateState()
    }

    fun scrollToTop() {
        scrollTo(0, 0)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScroll(height, t)
        updateState()
    }

    private fun updateState() {
        val child = getChildAt(0)
        val end = if (child == null) 0 else child.height - height
        val newState = if (coverEnabled && end > 0 && scrollY >= end) CoverState.COVER else CoverState.DEFAULT
        if (newState != state) {
            state = newState
            listener?.onState(newState)
        }
    }
}
