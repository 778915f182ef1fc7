package com.motorola.mobiledesktop

import kotlinx.coroutines.Job

class IdleJobCancelCoroutine(val info: UpdateInfo) {

    suspend fun run() {
        hq3.r(info.versionCode)
        // Cancels and drops the stored job only once count falls to zero or below.
        if ((info.url as RestartableTask).count <= 0) {
            val job = info.jsonText as Job?
            job?.cancel(null)
            info.jsonText = null
        }
    }
}
