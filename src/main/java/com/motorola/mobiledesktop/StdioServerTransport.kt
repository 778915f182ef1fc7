package com.motorola.mobiledesktop

import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import okio.Buffer
import okio.BufferedSink

/**
 * Stands in for the MCP Kotlin SDK's class StdioServerTransport (io.modelcontextprotocol.kotlin.sdk.server.StdioServerTransport):
 * the server end of a stdio pipe pair. It reads newline-delimited JSON-RPC messages from inputStream and hands each to
 * onMessage; send writes a message as one JSON line to outputStream and flushes it. The end of the input closes it.
 */
class StdioServerTransport(
    private val inputStream: BufferedSourceWrapper,
    private val outputStream: BufferedSink,
) : AbstractTransport() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val outgoing = Channel<SerializableTypeMarker>(Channel.UNLIMITED)
    private val initialized = AtomicBoolean(false)
    private val closed = AtomicBoolean(false)

    override suspend fun start() {
        if (!initialized.compareAndSet(false, true)) {
            error("StdioServerTransport already started!")
        }
        scope.launch(CoroutineName("StdioServerTransport.read#${hashCode()}")) {
            val chunk = Buffer()
            val lines = Buffer()
            try {
                while (isActive) {
                    val read = inputStream.read(chunk, 8192L)
                    if (read == -1L) {
                        break
                    }
                    lines.writeAll(chunk)
                    while (true) {
                        val end = lines.indexOf('\n'.code.toByte())
                        if (end < 0L) {
                            break
                        }
                        val line = lines.readUtf8(end)
                        lines.skip(1L)
                        if (line.isBlank()) {
                            continue
                        }
                        val message =
                            try {
                                SerializationFactory.json().decodeFromString(JsonRpcMessageSerializer.INSTANCE, line) as SerializableTypeMarker
                            } catch (e: SerializationException) {
                                logger.error(e) { "Failed to parse message: $line" }
                                runCatching { onError.invoke(e) }
                                continue
                            }
                        try {
                            onMessage.invoke(message)
                        } catch (e: Throwable) {
                            logger.warn(e) { "Error processing message." }
                            runCatching { onError.invoke(e) }
                        }
                    }
                }
            } catch (e: IOException) {
                logger.error(e) { "Error reading from stdin" }
                runCatching { onError.invoke(e) }
            }
            close()
        }
        scope.launch(CoroutineName("StdioServerTransport.write#${hashCode()}")) {
            for (message in outgoing) {
                try {
                    outputStream.writeUtf8(SerializationFactory.json().encodeToString(JsonRpcMessageSerializer.INSTANCE, message) + "\n")
                    outputStream.flush()
                } catch (e: IOException) {
                    logger.error(e) { "Error writing to stdout" }
                    runCatching { onError.invoke(e) }
                    close()
                } catch (e: SerializationException) {
                    logger.error(e) { "Can't serialize message" }
                    runCatching { onError.invoke(e) }
                }
            }
        }
    }

    override suspend fun send(message: SerializableTypeMarker) {
        if (closed.get()) {
            throw RpcException(-32000, "Transport is closed")
        }
        outgoing.send(message)
    }

    override suspend fun close() {
        if (!closed.compareAndSet(false, true)) {
            return
        }
        outgoing.close()
        runCatching { inputStream.close() }
        runCatching { outputStream.close() }
        runCatching { onClose.invoke() }
        scope.cancel()
    }

    companion object {
        private val logger: KLogger = KotlinLogging.logger("StdioServerTransport")
    }
}
