package com.motorola.mobiledesktop

/**
 * Stands in for the MCP Kotlin SDK's class AbstractTransport (io.modelcontextprotocol.kotlin.sdk.shared.AbstractTransport,
 * with the Transport interface it implements): the stdio transports extend it. start/send/close are the transport's
 * own; onClose/onError/onMessage hold the callbacks the protocol layer (Channel2) registers, and the transports call
 * them when the stream closes, fails or carries a message.
 */
abstract class AbstractTransport {
    var onClose: () -> Unit = {}
        private set
    var onError: (Throwable) -> Unit = {}
        private set
    var onMessage: suspend (SerializableTypeMarker) -> Unit = {}
        private set

    /** Adds block after the close callbacks already registered. */
    fun onClose(block: () -> Unit) {
        val old = onClose
        onClose = {
            old()
            block()
        }
    }

    /** Adds block after the error callbacks already registered. */
    fun onError(block: (Throwable) -> Unit) {
        val old = onError
        onError = { e ->
            old(e)
            block(e)
        }
    }

    /** Adds block after the message callbacks already registered. */
    fun onMessage(block: suspend (SerializableTypeMarker) -> Unit) {
        val old = onMessage
        onMessage = { message ->
            old(message)
            block(message)
        }
    }

    /** Starts reading and writing the transport's streams. */
    abstract suspend fun start()

    /** Sends one JSON-RPC message. */
    abstract suspend fun send(message: SerializableTypeMarker)

    /** Closes the transport; onClose runs once. */
    abstract suspend fun close()
}
