/*
 * Sends queued messages until the outbound channel ends or a write fails. A failure completes
 * lazyInbox with the error, then reports it through onError.
 */
package com.motorola.mobiledesktop

private suspend fun messageWriterCoroutine(connection: StdioServerTransport) {
    try {
        for (message in connection.outboundChannel) {
            val element = SerializationFactory.json().encodeToString(
                TransportMessage.serializer(), message
            )
            // Each message is one JSON line; the newline marks where it ends.
            val raw = element + "\n"
            connection.bridge.writeString(raw)
            connection.bridge.flush()
        }
    } catch (error: Throwable) {
        connection.lazyInbox.complete(error, DeferredValueSupplier(7))
        connection.onError(error)
    }
}
