package com.motorola.mobiledesktop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the audio route update on the main thread.
object RunOnDispatcherCoroutine {
    suspend fun run(value: Int, device: AudioDevice, manager: MediaOutputRouteController) {
        // The caller suspends until the update finishes on the main thread, then resumes on its
        // own dispatcher.
        withContext(Dispatchers.Main) {
            AudioRouteCoroutine.run(value, device, manager)
        }
    }
}
