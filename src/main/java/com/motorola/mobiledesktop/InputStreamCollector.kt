/*
 * Sets up standard-input handling for a screen-share connection. It passes
 * DeferredValueSupplier(2) to su8.p.h, then calls su8.h with the processor, the scope, Stdin and a
 * StdinLineHandler over a new RetransmitCache.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class InputStreamCollector(
    private val processor: su8,
    private val dataFlow: ScreenShareConnection
) {
    suspend fun collect(scope: CoroutineScope) {
        su8.p
            .h(DeferredValueSupplier(2))
        val retransmitCache = RetransmitCache()
        su8.h(
            processor,
            scope,
            StreamSource.Stdin,
            processor.e,
            dataFlow,
            StdinLineHandler(retransmitCache, dataFlow, null)
        )
    }
}
