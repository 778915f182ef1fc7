package com.motorola.mobiledesktop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RestartableTask : androidx.lifecycle.MediatorLiveData<Any?>() {
    var job: TaskRunner? = null

    override fun onActive() {
        super.onActive()
        val job = this.job
        if (job != null) {
            (job.pending as Job?)?.cancel(null)
            job.pending = null
            if (job.jobConfig == null) {
                job.jobConfig = job.scope.launch(block = ScopedCallbackRunner(job, null))
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        val job = this.job
        if (job != null) {
            // onActive always clears pending, so a pending job here means two onInactive calls
            // with no onActive between them.
            if (job.pending != null) {
                throw IllegalStateException("Cancel call cannot happen without a maybeRun")
            }
            // The immediate main dispatcher starts the delayed cancel without a dispatch hop when
            // already on main.
            job.pending = job.scope.launch(
                (Dispatchers.Main as MainDispatcher).immediate,
                block = DelayedCancelRunner(job, null)
            )
        }
    }

    /** Suspending no-op. */
    suspend fun settle() {
    }
}
