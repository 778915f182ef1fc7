/*
 * Flow that routes every value from source through a ChannelEmitter chosen by mode.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WrappedFlow(
    private val source: Flow<Any?>,
    private val wrapper: Any,
    private val mode: Int
) : Flow<Any?> {

    /**
     * The two-argument form always uses mode 1 with a Function2.
     */
    internal constructor(source: Flow<Any?>, function: Function2<Any?, Any?, Any?>) : this(source, function, 1)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                val emitter = ChannelEmitter(wrapper as CollectBlock, collector, 1)
                try {
                    source.collect(emitter)
                } catch (e: FlowAbortException) {
                    // Only an abort raised by this emitter ends the collection quietly
                    if (e.owner !== emitter) {
                        throw e
                    }
                    // The abort is swallowed only when it came from this emitter; the context is
                    // still checked so cancellation is not hidden.
                    CoroutineChecks.ensureActive(coroutineContext)
                }
            }
            1 -> {
                val emitter = ChannelEmitter(collector, wrapper as Function2<Any?, Any?, Any?>)
                source.collect(emitter)
            }
            else -> {
                // Every mode other than 0 and 1 expects a SuspendFunction wrapper.
                val collectorWrapper = wrapper as SuspendFunction
                val emitter = ChannelEmitter(collector, collectorWrapper, 4)
                source.collect(emitter)
            }
        }
    }
}
