/*
 * Copies each chunk read from the pipe's server into its inbound channel as a byte array while the
 * scope runs. Failures go to lazyInbox and onFailure, and runSuspend always runs last.
 */
package com.motorola.mobiledesktop

import okio.Buffer

class SourceCopyCoroutine(private val pipe: StreamTransport) {
    suspend fun run(source: TaskScope) {
        val buffer = Buffer()
        try {
            while (source.isRunning()) {
                val readCount: Long = pipe.server.read(buffer, 8192L)
                if (readCount == -1L) break
                // A zero-byte read sends nothing and loops back to the isRunning check.
                if (readCount > 0) {
                    val msg = buffer.readBytes(-1)
                    pipe.inboundChannel.send(msg)
                }
            }
        } catch (e: Throwable) {
            pipe.lazyInbox.error(e, DeferredValueSupplier(6))
            pipe.onFailure(e)
        } finally {
            pipe.runSuspend()
        }
    }
}
