package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the audio route update on the main thread, as a suspend block AudioDevice launches on the
 * controller's scope. The completion slot is the suspend-lambda form's; callers pass null.
 */
class RunOnDispatcherCoroutine(
    private val value: Int,
    private val device: AudioDevice,
    private val manager: MediaOutputRouteController,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The caller suspends until the update finishes on the main thread, then resumes on its
        // own dispatcher.
        @Suppress("UNCHECKED_CAST")
        withContext(
            Dispatchers.Main,
            VolumeDeviceBinder(value, device, manager, null) as suspend CoroutineScope.() -> Any?
        )
    }
}
