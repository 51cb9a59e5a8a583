/*
 * Shows one fixed drawable, set at construction, as an ImageView that can be placed as overlay
 * content.
 */
package app.weather.view

import android.content.Context
import android.widget.ImageView
import app.weather.R

/** The overlay's gold coin. */
class GoldView(context: Context) : ImageView(context), OverlayContent {
    init {
        setImageResource(R.drawable.libcommon_lottery_dial_gold_icon)
    }
}
