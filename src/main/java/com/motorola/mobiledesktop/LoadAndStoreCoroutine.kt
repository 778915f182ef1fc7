/*
 * Runs SessionStartCoroutine on Dispatchers.Default and stores the ConnectorSession it returns in
 * the target box, but only while the gate is still active.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAndStoreCoroutine(
    private val gate: CancellableContinuation<Any?>,
    private val target: ObjectBox,
    private val repository: AccountService,
    private val forceRefresh: Boolean,
    private val request: NearbyDisplayCallback
) {
    suspend fun run() {
        // If the gate is already resumed or cancelled, nothing is computed or stored.
        if (!gate.isActive) {
            return
        }

        target.value = withContext(
            Dispatchers.Default,
            SessionStartCoroutine(
            repository,
            request,
            forceRefresh,
            null) as (suspend CoroutineScope.() -> ConnectorSession))
    }
}
