package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RestartableTask : androidx.lifecycle.MediatorLiveData<Any?>() {
    // The block runner: url is this live data, md5 the block, versionCode the cancel timeout,
    // jsonText the running job, filePath the scope, config the pending cancel job, version the
    // callback run when the block is done.
    var job: UpdateInfo? = null

    override fun onActive() {
        super.onActive()
        val job = this.job
        if (job != null) {
            (job.config as Job?)?.cancel(null)
            job.config = null
            if (job.jsonText == null) {
                job.jsonText = (job.filePath as CoroutineScope).launch(block = ScopedCallbackRunner(job, null))
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        val job = this.job
        if (job != null) {
            // onActive always clears pending, so a pending job here means two onInactive calls
            // with no onActive between them.
            if (job.config != null) {
                throw IllegalStateException("Cancel call cannot happen without a maybeRun")
            }
            // The immediate main dispatcher starts the delayed cancel without a dispatch hop when
            // already on main.
            job.config = (job.filePath as CoroutineScope).launch(Dispatchers.Main.immediate) {
                IdleJobCancelCoroutine(job).run()
            }
        }
    }

    /** Suspending no-op. */
    suspend fun settle() {
    }
}
