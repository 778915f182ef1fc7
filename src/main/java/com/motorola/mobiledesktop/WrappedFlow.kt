package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * mode decides how wrapper is cast: 0 as CollectBlock, 1 as CoroutineScopeFunction (the secondary
 * constructor's default), anything else as SuspendFunction.
 */
internal class WrappedFlow(
    private val source: Flow<Any?>,
    private val wrapper: Any,
    private val mode: Int
) : Flow<Any?> {

    internal constructor(source: Flow<Any?>, function: Function2<Any?, Any?, Any?>) : this(source, function, 1)

    override fun collect(collector: FlowCollector<Any?>, completion: Continuation<*>): Any? {
        when (mode) {
            0 -> {
                val emitter = ChannelEmitter(wrapper as CollectBlock, collector, 1)
                try {
                    val result = source.collect(emitter, completion)
                    // COROUTINE_SUSPENDED is passed up unchanged so the caller suspends; a
                    // completed result collapses to UnitValue.
                    if (result === COROUTINE_SUSPENDED) {
                        return result
                    }
                } catch (e: FlowAbortException) {
                    // Only an abort raised by this emitter ends the collection quietly
                    if (e.owner !== emitter) {
                        throw e
                    }
                    // After a local abort, cancellation of the collecting coroutine is still
                    // reported.
                    CoroutineChecks.ensureActive(completion.context)
                }
                return Unit
            }
            1 -> {
                val emitter = ChannelEmitter(collector, wrapper as Function2<Any?, Any?, Any?>)
                val result = source.collect(emitter, completion)
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
            else -> {
                val collectorWrapper = wrapper as SuspendFunction
                val emitter = ChannelEmitter(collector, collectorWrapper, 4)
                val result = source.collect(emitter, completion)
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
        }
    }
}
