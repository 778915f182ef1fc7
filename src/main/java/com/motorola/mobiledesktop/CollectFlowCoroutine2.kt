package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class CollectFlowCoroutine2(
    private val flowHolder : FlowHolder,
    private val listener : Flow2,
) {
    suspend fun run(scope: CoroutineScope) {
        val jobHolder = JobHolder(0)
        val kk = ScopedFlow(
            jobHolder,
            scope,
            flowHolder,
            listener
        )

        // Suspends until the flow completes, passing each emission to the ScopedFlow collector.
        flowHolder.flow.collect(kk)
    }
}
