/*
 * Wraps a producer block as a flow that requires its channel to be closed once the block returns,
 * and rebuilds itself with new settings through create.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class ProducerFlowImpl<T>(
    private val producer: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : SuspendBlockContinuation<T>(producer, context, capacity, onBufferOverflow) {

    /**
     * Runs the producer through the parent's collectImpl first, so the closed check happens only
     * after the block has returned; the collector is cast to ProducerScope to reach its channel.
     */
    override suspend fun collectImpl(collector: FlowCollector<T>) {
        super.collectImpl(collector)
        // The producer block has to keep the channel open until it is closed (awaitClose)
        if (!(collector as ProducerScope<*>).channel.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
            )
        }
    }

    /**
     * Reuses the same producer block, so a copy with another context, capacity or overflow policy
     * keeps the closed-channel check.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Repository<T> = ProducerFlowImpl(producer, context, capacity, onBufferOverflow)
}
