package com.motorola.mobiledesktop

import kotlinx.coroutines.Dispatchers

class LoadAndStoreCoroutine(
    private val gate: CancellableContinuation2,
    private val target: JobHolder,
    private val repository: AccountService,
    private val forceRefresh: Boolean,
    private val request: NearbyDisplayCallback
) {
    suspend fun run() {
        // When the gate is disabled, no session work starts and target keeps its previous value.
        if (!gate.isEnabled()) {
            return
        }

        target.value = DeviceFeatures.runWithContext(
            Dispatchers.Default.context,
            SessionStartCoroutine(
            repository,
            request,
            forceRefresh))
    }
}
