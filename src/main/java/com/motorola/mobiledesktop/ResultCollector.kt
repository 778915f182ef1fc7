/*
 * Acts as a suspend callback over ResultBox values that shares an ObjectBox with its creator. A
 * successful raw value is stored in the holder. A failure-wrapped value either rethrows its
 * exception or, when it carries none, acts as completion: the last stored value is emitted
 * downstream, the internal NULL marker becomes null, and the holder is set to DONE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.motorola.mobiledesktop

import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val holder: ObjectBox,
    private val downstream: FlowCollector<Any?>
) : suspend (ResultBox) -> Unit {
    override suspend fun invoke(input: ResultBox) {
        val rawValue = input.holder
        val isFailure = rawValue is FailureWrapper

        if (!isFailure) {
            holder.value = rawValue
        }
        if (!isFailure) return
        // A failure with no exception is treated as the end signal rather than an error.
        val caught = ResultBox.exceptionOrNull(rawValue)
        if (caught != null) throw caught
        val current = holder.value
        // Nothing stored means nothing is emitted before DONE is set.
        if (current != null) {
            val item = if (current === NULL) null else current
            downstream.emit(item)
        }
        holder.value = DONE
    }
}
