/*
 * Collects the source into the shared buffer. If the scheduler and the pool are the same object,
 * this happens at once. Otherwise it first creates the buffer's count flow under a lock, seeded
 * with the collector count, and waits for FlowCondition(2).
 */
package com.motorola.mobiledesktop

class SharedBufferCollector(val source: WrappedFlow, val buffer: ProducerFlowImpl) {
    suspend fun run() {
        if (DesktopConstants.scheduler === DesktopConstants.pool) {
            source.collect(buffer)
            return
        }
        val dispatcher = synchronized(buffer) {
            buffer.countFlow ?: CountingSharedFlow(
                1,
                Int.MAX_VALUE,
                OverflowStrategy.DROP_OLDEST
            ).also {
                it.pushValue(buffer.collectorCount)
                buffer.countFlow = it
            }
        }
        // Suspend until the count flow meets the condition
        FlowOps.awaitFirst(dispatcher, FlowCondition(2, null))
        source.collect(buffer)
    }
}
