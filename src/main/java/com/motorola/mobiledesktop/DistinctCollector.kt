/*
 * One collector class whose behaviour is chosen by mode, with three untyped fields reinterpreted
 * per mode. In mode 0 they hold the flow, an ObjectHolder with the last emitted value and the
 * downstream collector. In mode 1 they hold the target context, its thread context elements and an
 * EmitLambda wrapping the collector. emit branches on mode: mode 0 drives a suspend state machine
 * by hand, and mode 1 hands the value to withContextUndispatched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.motorola.mobiledesktop

import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 forwards a value only when it differs from the previously emitted one;
// mode 1 emits into the downstream collector within the given context.
class DistinctCollector : FlowCollector<Any?> {
    @JvmField
    val mode: Int

    @JvmField
    val owner: Any?

    @JvmField
    val state: Any?

    @JvmField
    val delegate: Any?

    constructor(owner: DistinctUntilChangedFlow, state: ObjectHolder, delegate: FlowCollector<Any?>) {
        mode = 0
        this.owner = owner
        this.state = state
        this.delegate = delegate
    }

    constructor(collector: FlowCollector<Any?>, context: ContinuationContext) {
        mode = 1
        this.owner = context
        this.state = ByteUtil.threadContextElements(context)
        delegate = EmitLambda(collector, null)
    }

    override fun emit(value: Any?, completion: CoroutineContinuation): Any? {
        when (mode) {
            0 -> {
                val continuation: DistinctEmitContinuation
                // A set sign bit on label marks a continuation that this emit is resuming; the bit
                // is cleared and the object reused. Any other completion is wrapped in a fresh
                // DistinctEmitContinuation.
                if (completion is DistinctEmitContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label = completion.label - Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = DistinctEmitContinuation(this, completion)
                }
                val result = continuation.result
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val label = continuation.label
                // Label 1 means the downstream emit suspended earlier and has now resumed, so only
                // its failure is rethrown before returning Unit.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultFactory.throwOnFailure(result)
                } else {
                    ResultFactory.throwOnFailure(result)
                    val holder = state as ObjectHolder
                    val previous = holder.element
                    // A holder still at the NULL sentinel always forwards. After that, values
                    // equal to the previous one are dropped. The holder is updated before the
                    // downstream emit. Example: 1, 1, 2 forwards 1 and 2.
                    if (previous === NULL || previous != value) {
                        holder.element = value
                        continuation.label = 1
                        if ((delegate as FlowCollector<Any?>).emit(value, continuation) === suspended) {
                            return suspended
                        }
                    }
                }
                return UnitResult.VALUE
            }

            else -> {
                val result = BleBroadcastHelper.withContextUndispatched(
                    owner as ContinuationContext,
                    value,
                    state,
                    delegate as EmitLambda,
                    completion
                )
                // Any result other than COROUTINE_SUSPENDED is reported as Unit.
                return if (result !== SuspendState.COROUTINE_SUSPENDED) UnitResult.VALUE else result
            }
        }
    }
}
