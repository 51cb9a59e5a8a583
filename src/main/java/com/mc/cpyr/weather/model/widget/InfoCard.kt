package com.mc.cpyr.weather.model.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.common.ad.render.AdRender

/**
 * A card slot for the ad placement `place`: refresh asks the render for content and shows the
 * slot only while it has some.
 */
class InfoCard(
    context: Context,
    private val place: String,
    private val render: AdRender,
    private val activity: Activity
) {
    val view = FrameLayout(context).apply { visibility = View.GONE }

    fun refresh() {
        view.visibility = if (render.render(place, activity, view)) View.VISIBLE else View.GONE
    }
}
