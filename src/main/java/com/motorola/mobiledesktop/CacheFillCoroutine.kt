/*
 * Opens a session for a watch over the given transport and records its id under watchId. It then
 * suspends until job completes; only the SessionCloseHandler in the session's close chain also
 * holds job, and with no factory or no session the wait ends at once.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fillCache(
        server: McpServer,
        transport: SessionTransport,
        watchId: String,
        updateAction: DeviceUpdateAction
    ) {
        val job = CompletableDeferred<Unit>()

        val session = server.sessionFactory?.createSession(transport)
        if (session != null) {
            server.sessionIds[watchId] = session.sessionId
            val sd = SessionCloseHandler(job, server, watchId, updateAction)
            // The previous onClose is passed into ChainedCallback rather than dropped.
            session.onClose = ChainedCallback(session.onClose, sd, 5)
        } else {
            job.complete(Unit)
        }
        // Suspends until job completes; it is completed at once when no session was created.
        job.await()
    }
