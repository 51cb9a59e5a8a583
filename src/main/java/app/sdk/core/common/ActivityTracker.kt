/*
 * Tracks the foreground activity through lifecycle callbacks registered on the Application: each
 * resume replaces the held reference, and destroying that same activity clears it. The other
 * callbacks do nothing.
 */
package app.sdk.core.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps the app's top activity: the last one resumed, until it is destroyed. */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so the singleton does not keep a finished activity from being collected.
     */
    private var top: WeakReference<Activity>? = null

    val topActivity: Activity?
        get() = top?.get()

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: if A is destroyed after B resumed, top stays B.
        if (top?.get() === activity) top = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Lazy's default mode builds one instance even when threads race.
         */
        val instance: ActivityTracker by lazy { ActivityTracker() }
    }
}
