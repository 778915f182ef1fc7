package com.motorola.mobiledesktop

/**
 * Waits for the start signal of [source], then runs its block with this receiver.
 */
suspend fun CollectScope.collectFlow(source: FlowStarter) {
    (source.startSignal as StartSignal).awaitStart()
    (source.block as suspend (CollectScope) -> Unit).invoke(this)
}
