/*
 * After a five-second pause, either starts a connect coroutine for the one pending display or
 * answers the waiting continuation with a ToolResult. The AtomicBooleans are shared with the code
 * that built this object: hasLaunched allows a single launch through this path, and hasResumed
 * keeps the continuation from being resumed twice. An empty list yields a text message chosen by
 * isDeviceUnavailable. A non-empty list is turned into the response by discoverRemoteDevices.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutine that resolves a cross-device action: waits 5 seconds, then either launches the
 * single pending action, or resumes [continuation] with a response built from the pending
 * actions or, when there are none, with an error message depending on device availability.
 */
class CrossDeviceActionResolver(
    private val pendingActionIds: ArrayList<MotoWifiDisplay>,
    private val hasLaunched: AtomicBoolean,
    private val actionContext: AccountService,
    private val isDeviceUnavailable: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>,
    private val hasResumed: AtomicBoolean,
    private val discoverRemoteDevices: Function1<Any?, Any?>,
    private val coordinator: TvDisplayPolicy,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(5000L)
        // getAndSet(false) tests and clears the flag in one step, so a later run with one pending
        // display takes the else branch instead of launching again.
        if (pendingActionIds.size == 1 && hasLaunched.getAndSet(false)) {
            actionContext.scope.launch(
                block = WifiDisplayConnectCoroutine(actionContext, coordinator, pendingActionIds[0], null)
                    as (suspend CoroutineScope.() -> Unit)
            )
        } else {
            val responseText = if (pendingActionIds.isEmpty()) {
                if (isDeviceUnavailable.get()) {
                    TextContent("The device is currently unavailable.")
                } else {
                    TextContent(
                        "To use this Cross-Device Action, pair your device in Smart Connect and try again.",
                    )
                }
            } else {
                discoverRemoteDevices.invoke(pendingActionIds) as PolymorphicValue
            }
            val result = ToolResult(listOf(responseText), true)
            // getAndSet(true) lets only the first caller resume; a second resume of a
            // CancellableContinuation would throw IllegalStateException.
            if (!continuation.isCancelled && !hasResumed.getAndSet(true)) {
                continuation.resume(result)
            }
        }
    }
}
