/*
 * Hands the raw continuation to ShareStarter.collectPending, which may resume it later or return a
 * value without suspending.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PendingCollectCoroutine(private val owner: ShareStarter) {
    suspend operator fun invoke() {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> ShareStarter.collectPending(this.owner, continuation) }
    }
}
