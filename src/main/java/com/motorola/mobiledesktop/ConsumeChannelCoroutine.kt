/*
 * Drains the owner's incoming channel, writing each message to the owner's output through one
 * McpOutputWriter that is closed once draining ends. A failure cancels the channel and is then
 * rethrown.
 */
package com.motorola.mobiledesktop

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

internal class ConsumeChannelCoroutine(
    private val owner: StdioClientTransport,
    private val scope: CoroutineScope,
) {
    suspend fun run() {
        StdioClientTransport.logger.info { "Starting handling of incoming messages" }

        val outputStream = owner.output
        McpOutputWriter(outputStream).use { sink ->
            val channel = owner.incoming

            try {
                val iter = channel.iterator()
                while (iter.hasNext()) {
                    owner.writeMessage(iter.next(), sink, scope)
                    // Lets other coroutines run between writes.
                    yield()
                }
            } catch (throwable: Throwable) {
                // A failure that is not already a CancellationException is wrapped in one, with
                // the failure as its cause, so the channel always gets a CancellationException.
                val cause = throwable as? CancellationException
                    ?: CancellationException("Channel was consumed, consumer had failed")
                        .also { it.initCause(throwable) }
                channel.cancel(cause)
                throw throwable
            }
            // Normal completion cancels the channel without a cause
            channel.cancel(null)
        }
    }
}
