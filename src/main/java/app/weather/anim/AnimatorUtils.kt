/*
 * Flies gold icon images from one view to another inside a shared parent. startGoldAnim launches
 * one animator per icon, spaced 200 ms apart. Each animator adds a temporary ImageView at the
 * start view's position, moves it toward the end view over 800 ms as the fraction goes from 0 to
 * 1, and removes it when the animation ends.
 */
package app.weather.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import app.weather.R

object AnimatorUtils {
    fun startGoldAnim(
        parent: ViewGroup?,
        startView: View?,
        endView: View?,
        number: Int,
        listener: GoldAnimationCallback?
    ) {
        // A zero or negative count logs a warning and returns before any view is added.
        if (number <= 0) {
            Log.w(
                "AnimatorUtils",
                "startGoldAnim error:number < 0, number$number"
            )
            return
        }

        for (i in 0 until number) {
            // Only the first icon gets the listener, so callbacks fire once, for the first icon
            // only; onEnd comes while later icons are still moving. For example, number=3 gives
            // delays of 0, 200 and 400 ms.
            val l = if (i == 0) listener else null
            startValueAnimator(parent, startView, endView, l, (i * 200).toLong())
        }
    }

    private fun startValueAnimator(
        parent: ViewGroup?,
        startView: View?,
        endView: View?,
        listener: GoldAnimationCallback?,
        startDelay: Long
    ) {
        // Any null view, or a negative delay below, logs and returns without adding a view.
        if (parent == null || startView == null || endView == null) {
            Log.w(
                "AnimatorUtils",
                "startValueAnimator error: parent=$parent,startView=$startView,endView=$endView"
            )
            return
        }
        if (startDelay < 0) {
            Log.w("AnimatorUtils", "startValueAnimator error:startDelay$startDelay")
            return
        }

        // getLocationInWindow gives window coordinates. Subtracting the parent's coordinates turns
        // them into offsets inside the parent, which is the space that a child's x and y use. For
        // example, a start view at (300,500) in a parent at (0,100) gives (300,400).
        val parentLocation = IntArray(2)
        val startLocation = IntArray(2)
        val endLocation = IntArray(2)

        parent.getLocationInWindow(parentLocation)
        startView.getLocationInWindow(startLocation)
        endView.getLocationInWindow(endLocation)

        val startPosition = GoldPosition(
            startLocation[0] - parentLocation[0],
            startLocation[1] - parentLocation[1],
            startView.width,
            startView.height
        )
        val endPosition = GoldPosition(
            endLocation[0] - parentLocation[0],
            endLocation[1] - parentLocation[1],
            endView.width,
            endView.height
        )

        val goldView = ImageView(parent.context)
        goldView.setImageResource(R.drawable.libcommon_lottery_dial_gold_icon)
        goldView.x = startPosition.x.toFloat()
        goldView.y = startPosition.y.toFloat()
        // The icon takes the start view's size; the end view's width and height are recorded but
        // never used for movement.
        val layoutParams = ViewGroup.LayoutParams(
            startPosition.width,
            startPosition.height
        )
        parent.addView(goldView, layoutParams)

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.apply {
            duration = 800
            repeatCount = 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                listener?.onProgress(value)
                interpolateViewPosition(goldView, startPosition, endPosition, value)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    listener?.onStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    parent.removeView(goldView)
                    // this@apply is the ValueAnimator itself, the same object as animation.
                    listener?.onEnd(this@apply)

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            this.startDelay = startDelay
            start()
        }
    }

    private fun interpolateViewPosition(
        view: View,
        start: GoldPosition,
        end: GoldPosition,
        fraction: Float
    ) {

        // This is a linear blend; the eased timing comes from the interpolator's fraction. For
        // example, x from 100 to 300 at fraction 0.5 gives 200.
        val x = start.x + ((end.x - start.x) * fraction)
        val y = start.y + ((end.y - start.y) * fraction)

        view.x = x
        view.y = y
    }
}
