/*
 * Runs the transform on only the latest value: each `emit` cancels and joins the previous child
 * job held in the shared box, then launches the transform for the new value in `scope`.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScopedFlow<T, R>(
    val job: ObjectBox<Job?>,
    val scope: CoroutineScope,
    val collectorHolder: TransformLatestFlow<T, R>,
    val upstream: FlowCollector<R>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Cancel the previous child and wait for it before starting the next one
        job.value?.let { job ->
            job.cancel(StacklessCancellationException("Child of the scoped flow was cancelled"))
            job.join()
        }
        // Undispatched start runs the transform in the caller's thread until it first suspends.
        job.value = scope.launch(
            start = CoroutineStart.UNDISPATCHED,
        ) {
            collectorHolder.transform(upstream, value)
        }
    }
}
