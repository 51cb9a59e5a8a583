package app.weather.anim

import android.animation.Animator

/** Follows one gold-coin animation of [AnimatorUtils.startGoldAnim]. */
interface GoldAnimationCallback {
    fun onStart(animator: Animator)

    /** The eased fraction, 0 to 1. */
    fun onProgress(fraction: Float)

    fun onEnd(animator: Animator)
}
