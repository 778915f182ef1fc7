/*
 * Runs as a suspend lambda over a coroutine scope. It wraps source in a WrappedFlow with a
 * ChannelStateLambda, then collects that flow into a StateUpdateCollector built from the listener,
 * the state holder and the timeout.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class AccountStateCollector(
    private val source: StateSource,
    private val listener: StateListener,
    private val state: StateHolder,
    private val timeoutMillis: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val func = ChannelStateLambda(2, null)
        val flow = WrappedFlow(source, func, 0)
        val callback = StateUpdateCollector(listener, state, timeoutMillis)
        flow.collect(callback)
    }
}
