/*
 * Collects the holder's flow into a ScopedFlow built from a new JobHolder, the caller's scope, the
 * holder and the listener.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollectFlowCoroutine2(
    private val flowHolder : FlowHolder,
    private val listener : FlowCollector<Any?>,
) {
    suspend fun run(scope: CoroutineScope) {
        // Each run gets its own JobHolder, starting at zero.
        val jobHolder = JobHolder(0)
        val kk = ScopedFlow(
            jobHolder,
            scope,
            flowHolder,
            listener
        )

        flowHolder.flow.collect(kk)
    }
}
