/*
 * Extension helpers that set the exclude-from-recents flag on all of the app's tasks returned by
 * the ActivityManager, either on a GlobalScope coroutine or on the calling thread.
 */
package app.recents

import android.app.ActivityManager
import android.content.Context
import app.base.lib.ui.page.activity.ViActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun ViActivity.setExcludeFromRecents(excludeFromRecents: Boolean,
                                       async: Boolean = true) {
    if (async) {
        GlobalScope.launch {
            // If the service is missing or has no tasks, nothing changes and no error is raised.
            val service = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            service?.appTasks?.forEach {
                it.setExcludeFromRecents(excludeFromRecents)
            }
        }
    } else {
        val service = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        service?.appTasks?.forEach {
            it.setExcludeFromRecents(excludeFromRecents)
        }
    }
}

/**
 * Clears the flag only when ExcludeCondition.isMet() is false, and it takes the default async
 * path.
 */
fun ViActivity.unsetExcludeFromRecentsWithCondition() {
    if (ExcludeCondition.isMet().not()) {
        setExcludeFromRecents(false)
    }
}
