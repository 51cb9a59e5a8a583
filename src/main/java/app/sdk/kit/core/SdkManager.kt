package app.sdk.kit.core

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Starts the app's SDK parts: signals the config once the settings that the app's start read
 * (Settings.load in the Application) are there.
 */
object SdkManager {
    private val configSignal = CompletableDeferred<Unit>()

    @JvmStatic
    fun init() {
        configSignal.complete(Unit)
    }

    /** Completes once the start's settings are there. */
    @JvmStatic
    fun configSignal(): Deferred<Unit> = configSignal
}
