/*
 * Suspends the caller until the owner's readySignal await returns.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class ReadyWaitCoroutine(val owner: AppsInvalidationTracker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.readySignal.await()
    }
}
