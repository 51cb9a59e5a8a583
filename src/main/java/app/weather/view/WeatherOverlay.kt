package app.weather.view

import android.content.Context
import android.view.View
import android.view.ViewGroup

class WeatherOverlay {

    var view: OverlayContent? = null
        private set

    fun attachTo(context: Context, viewGroup: ViewGroup) {
        // The content is created on the first attach and kept, so later calls reuse that instance.
        val content = view ?: GoldView(context).also { this.view = it }
        // Only content that is an actual View can be attached to the parent
        if (content is View) {
            viewGroup.addView(content)
        }
    }

}
