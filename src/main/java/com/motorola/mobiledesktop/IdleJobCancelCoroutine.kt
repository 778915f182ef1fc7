package com.motorola.mobiledesktop

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class IdleJobCancelCoroutine(val info: UpdateInfo) {

    suspend fun run() {
        delay(info.versionCode)
        // Cancels and drops the stored job only when no observer is active any more.
        if (!(info.url as RestartableTask).hasActiveObservers()) {
            val job = info.jsonText as Job?
            job?.cancel(null)
            info.jsonText = null
        }
    }
}
