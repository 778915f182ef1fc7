package com.motorola.mobiledesktop

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Coroutine that resolves a cross-device action: waits 5 seconds, then either launches the
 * single pending action, or resumes [continuation] with a response built from the pending
 * actions or, when there are none, with an error message depending on device availability.
 */
class CrossDeviceActionResolver(
    private val pendingActionIds: ArrayList<String>,
    private val hasLaunched: AtomicBoolean,
    private val actionContext: AccountService,
    private val isDeviceUnavailable: AtomicBoolean,
    private val continuation: ResultContinuation<Any?>,
    private val hasResumed: AtomicBoolean,
    private val discoverRemoteDevices: Function1<Any?, Any?>,
    private val coordinator: TvDisplayPolicy,
) {
    suspend operator fun invoke() {
        // Fixed five-second wait before anything is resolved.
        CoroutineTimers.delay(5000L)
        // getAndSet(false) lets only one caller launch the single pending action. If the flag is
        // already false, a response is sent instead.
        if (pendingActionIds.size == 1 && hasLaunched.getAndSet(false)) {
            LaunchedAction.launch(
                actionContext.scope,
                null,
                null,
                SingleDeviceActionCoroutine(actionContext, coordinator, pendingActionIds, null),
                3,
            )
        } else {
            // With no pending actions the message depends on whether the device was marked
            // unavailable. Otherwise the response is built from the pending ids.
            val responseText = if (pendingActionIds.isEmpty()) {
                if (isDeviceUnavailable.get()) {
                    actionContext.actionQueue.errorResponse("The device is currently unavailable.")
                } else {
                    ActionQueue.deviceErrorResponse(
                        actionContext.actionQueue,
                        "To use this Cross-Device Action, pair your device in Smart Connect and try again.",
                    )
                }
            } else {
                discoverRemoteDevices.invoke(pendingActionIds)
            }
            val result = ToolResult(listOf(responseText), true)
            // getAndSet(true) makes sure the continuation is resumed at most once across racing
            // resolvers, and never after it is cancelled.
            if (!continuation.isCancelled && !hasResumed.getAndSet(true)) {
                continuation.resumeWith(result)
            }
        }
    }
}
