/*
 * Runs a session by launching a channel-consuming child job on the owner's context and then
 * collecting a flow built from LaunchTasksCoroutine until it ends. However it exits, the finally
 * block stops the child, logs, and calls owner.j().
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

class DesktopSessionCoroutine(val owner: su8) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Declared outside the try so the finally block can still reach it if launch or collect
        // throws.
        var child: Job? = null
        try {
            child = scope.launch(
                owner.j,
                block = ConsumeChannelCoroutine(owner, scope, null)
            )
            ek1(
                LaunchTasksCoroutine(owner, null),
                EmptyCoroutineContext,
                -2,
                BufferOverflow.SUSPEND
            ).collect(yq(owner, scope, 5))
        } finally {
            // The child job is stopped before the session is torn down.
            withContext(NonCancellable) { child?.cancelAndJoin() }
            su8.p.h(McpLogMessageSupplier(29))
            owner.j()
        }
    }
}
