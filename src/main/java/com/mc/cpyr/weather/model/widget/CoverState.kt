package com.mc.cpyr.weather.model.widget

/** Where the cover scroll view stands: the weather at the top, or the news feed covering the page. */
enum class CoverState {
    DEFAULT,
    COVER
}
