/*
 * The view stays GONE until setup has stored a fragment manager and click listener and start has
 * run; start then shows it and runs a shake loop inside the caller's scope until that scope is
 * cancelled. Each click is reported to the tracker before the dialog is tried.
 */
package com.mc.cpyr.mrhtq.ui.home.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.track.RedPacketTracker
import app.weather.dialog.WeatherDialogs
import com.mc.cpyr.mrhtq.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The floating red packet of the weather home: hidden until start, then it shakes now and then;
 * a click opens the red packet dialog.
 */
class WeatherAwardView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    /**
     * Set only by setup; start returns early while it is null, so the view cannot appear before a
     * click listener exists.
     */
    private var fragmentManager: FragmentManager? = null

    init {
        text = "领红包"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.home_red_button)
        val pad = (10 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        visibility = View.GONE
    }

    fun setup(owner: LifecycleOwner, fragmentManager: FragmentManager, activity: Activity) {
        this.fragmentManager = fragmentManager
        setOnClickListener {
            RedPacketTracker.reportRedPacketOpened()
            // The dialog is skipped while the activity is finishing or the manager has saved its
            // state, where show would throw; the click is still reported.
            if (!activity.isFinishing && !fragmentManager.isStateSaved) {
                WeatherDialogs.newInstance().show(fragmentManager, "WeatherRedPacketDoubleDialog")
            }
        }
    }

    fun start(scope: CoroutineScope) {
        if (fragmentManager == null) return
        visibility = View.VISIBLE
        // The loop belongs to the given scope, so cancelling that scope stops the shaking.
        scope.launch {
            while (isActive) {
                // The wait comes first: the first shake is 3 s after start, then one 400 ms swing
                // from 0° to -12° to 12° and back to 0° every 3 s plus the swing.
                delay(3000)
                ObjectAnimator.ofFloat(this@WeatherAwardView, "rotation", 0f, -12f, 12f, 0f).setDuration(400).start()
            }
        }
    }
}
