package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

// A flow that either runs its block in a child scope of the collecting coroutine,
// or emits through the block like a plain flow builder.
class ScopedFlowCollector<T> private constructor(
    private val scopedBlock: (suspend CoroutineScope.(FlowCollector<T>) -> Unit)?,
    private val suspendingBlock: (suspend FlowCollector<T>.() -> Unit)?
) : Flow<T> {
    private enum class Mode {
        SCOPED, SAFE
    }

    /**
     * Exactly one block is non-null, because the private constructor is only reached through the
     * two constructors below, so the mode follows from which one was used.
     */
    private val mode: Mode = if (scopedBlock != null) Mode.SCOPED else Mode.SAFE

    constructor(block: suspend CoroutineScope.(FlowCollector<T>) -> Unit) : this(block, null)

    constructor(block: suspend FlowCollector<T>.() -> Unit) : this(null, block)

    override suspend fun collect(collector: FlowCollector<T>) {
        when (mode) {
            // coroutineScope waits for every child the block launches before collect returns, and
            // a failing child cancels the block.
            Mode.SCOPED -> coroutineScope { scopedBlock!!.invoke(this, collector) }
            // Wrapping in flow gives the builder's checks that emissions stay in the collecting
            // coroutine.
            Mode.SAFE -> flow(suspendingBlock!!).collect(collector)
        }
    }
}
