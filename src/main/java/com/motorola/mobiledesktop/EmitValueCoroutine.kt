/*
 * Forwards each value it is invoked with to the wrapped collector's emit, suspending until emit
 * returns.
 */
package com.motorola.mobiledesktop

class EmitValueCoroutine(private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        collector.emit(value)
    }
}
