package app.sdk.kit.core

import app.base.common.util.android.context.AppContext
import app.base.common.core.log.vlog.VLog
import app.common.frame.base.ui.config.Settings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Starts the app's SDK parts: reads the shipped settings off the main thread and signals when
 * they are read.
 */
object SdkManager {
    private val configSignal = CompletableDeferred<Unit>()

    @JvmStatic
    fun init() {
        Thread {
            try {
                Settings.load(AppContext.get())
            } catch (e: Exception) {
                VLog.tag("sdk").e("settings not read: $e")
            }
            configSignal.complete(Unit)
        }.start()
    }

    /** Completes once the settings are read, or failed to be read. */
    @JvmStatic
    fun configSignal(): Deferred<Unit> = configSignal
}
