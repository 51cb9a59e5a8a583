package com.mc.cpyr.weather.model.widget

/** Told of the cover scroll view's scrolling and of each change of its CoverState. */
abstract class OnScrollEventListener {
    /** h: the view's height; out: how far the content has scrolled out at the top. */
    open fun onScroll(h: Int, out: Int) {}

    open fun onState(state: CoverState) {}
}
