/*
 * Runs a newline-delimited JSON-RPC transport over a byte source and sink. start launches one I/O
 * coroutine with two children: a reader and a writer. The reader splits incoming bytes into lines,
 * decodes each line and hands it to onMessage, while the writer drains the channel filled by send
 * and writes each message as one JSON line. The reader's first end of stream or read error ends
 * the transport through closeWith, which closes the channel, fires onClose once and cancels the
 * I/O scope. start must come before send, and close only acts after a successful start.
 */
package com.motorola.mobiledesktop

import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import java.io.IOException
import okio.Buffer
import okio.BufferedSink
import okio.Source
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.serialization.SerializationException as SerializationFailure
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

internal class StdioClientTransport(
    private val input: BufferedSourceWrapper,
    private val output: BufferedSink,
) : AbstractTransport() {
    private val sendError: Source? = null
    /**
     * Queue between send and the writer coroutine; closing it makes later sends fail and lets the
     * writer loop finish once drained.
     */
    private val incoming = Channel<SerializableTypeMarker>(Channel.BUFFERED)
    private val lineHandler: (Any?) -> Any? = DatabaseQueryFunction(26)
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val started = AtomicBoolean(false)
    /**
     * Guards onClose so it runs at most once, whichever path closes first.
     */
    private val closed = AtomicBoolean(false)

    override suspend fun close() {
        // The compare-and-set lets only one caller past, and only after start has succeeded.
        if (!started.compareAndSet(true, false)) {
            return
        }

        closeWith(scope, "Closed", null)

        val job = scope.coroutineContext[Job]
        // Waits for the cancelled coroutines under the scope to finish before returning.
        job?.join()
    }

    override suspend fun send(message: SerializableTypeMarker) {
        check(started.get()) { "Transport is not started" }
        check(!closed.get()) { "Transport is closed" }

        try {
            // Suspends while the channel's buffer is full, so a slow writer slows senders.
            incoming.send(message)
        } catch (e: CancellationException) {
            // Cancellation passes through unwrapped so callers still see it as cancellation.
            throw e
        } catch (e: ClosedSendChannelException) {
            logger.error(e, McpLogMessageSupplier(25) as () -> Any?)
            throw RpcException(
                code = -32000,
                message = "Transport is closed",
                cause = e,
            )
        } catch (e: RpcException) {
            logger.error(e) { "Error while sending message: ${e.message}" }
            throw e
        } catch (e: Throwable) {
            logger.warn(e) { "Error while sending message: ${e.message}" }
            // Any other failure is wrapped with -32603, JSON-RPC's internal error code.
            throw RpcException(
                code = -32603,
                message = "Error while sending message: ${e.message}",
                cause = e,
            )
        }
    }

    override suspend fun start() {
        if (!started.compareAndSet(false, true)) {
            error("StdioClientTransport already started!")
        }

        logger.info(McpLogMessageSupplier(24) as () -> Any?)

        val name = CoroutineName("StdioClientTransport.IO#${hashCode()}")

        scope.launch(name) {
            val ioScope = this
            // Unlimited capacity means the reader's event send never suspends.
            val events: StreamEventChannel = Channel(Channel.UNLIMITED)
            // Reads the peer's output; every complete line is one JSON-RPC message.
            launch(dispatcher) {
                val lines = Buffer()
                // Bytes accumulate until a newline arrives, so a message split across reads waits.
                // For example, reads of '{a}\n{b' then '}\n' yield {a} at once and {b} only after
                // the second read.
                readStream(ioScope, StreamKind.STDOUT, input, events) { bytes ->
                    lines.write(bytes)
                    while (true) {
                        val end = lines.indexOf('\n'.code.toByte())
                        if (end < 0L) {
                            break
                        }
                        val line = lines.readUtf8(end)
                        // readUtf8(end) stops before the newline, so skip drops it and leaves the
                        // buffer at the next line.
                        lines.skip(1L)
                        if (line.isBlank()) {
                            continue
                        }
                        val message =
                            try {
                                SerializationFactory.json().decodeFromString(JsonRpcMessageSerializer.INSTANCE, line) as SerializableTypeMarker
                            } catch (e: SerializationFailure) {
                                logger.error(e) { "Failed to parse message: $line" }
                                runCatching { onError.invoke(e) }
                                // An undecodable line is reported and dropped; later lines are
                                // still processed.
                                continue
                            }
                        // Runs on the reader coroutine, so reading pauses until onMessage returns.
                        handleMessage(message)
                    }
                }
            }
            // Writes the queued messages in order.
            launch(dispatcher) {
                for (message in incoming) {
                    writeMessage(message, output, ioScope)
                }
            }
            // The end or failure of the peer's output ends the transport.
            val event = events.receive()
            if (event is StreamErrorEvent) {
                runCatching { onError.invoke(event.cause) }
            }
            // Cancels only the I/O coroutine and its children; the cause is null on a normal end
            // of stream.
            closeWith(ioScope, "Input stream closed", (event as? StreamErrorEvent)?.cause)
        }
    }

    suspend fun handleMessage(message: SerializableTypeMarker) {
        try {
            // A failing handler is logged and passed to onError instead of stopping the reader;
            // runCatching hides errors thrown by onError itself.
            onMessage.invoke(message)
        } catch (e: Throwable) {
            logger.warn(e, McpLogMessageSupplier(28) as () -> Any?)
            runCatching { onError.invoke(e) }
        }
    }

    suspend fun readStream(
        ioScope: CoroutineScope,
        stream: StreamKind,
        source: Source,
        events: StreamEventChannel,
        onBytes: suspend (ByteArray) -> Unit,
    ) {
        val buffer = Buffer()
        try {
            source.use {
                // Reads until end of stream or until the scope is no longer active.
                while (ioScope.isActive) {
                    // Reads at most 8192 bytes per call; -1 signals end of stream.
                    val read = it.read(buffer, 8192L)
                    if (read == -1L) {
                        logger.info { "EOF reached in $stream" }
                        events.send(EndOfStreamEvent(stream))
                        break
                    }
                    if (read > 0L) {
                        val bytes = buffer.readByteArray()
                        buffer.clear()
                        onBytes(bytes)
                    }
                    yield()
                }
            }
        } catch (e: IOException) {
            logger.error(e, McpLogMessageSupplier(22) as () -> Any?)
            events.send(StreamErrorEvent(stream, e))
        } finally {
            buffer.clear()
        }
    }

    fun writeMessage(
        message: SerializableTypeMarker,
        sink: BufferedSink,
        ioScope: CoroutineScope,
    ) {
        try {
            val json = SerializationFactory.json()
            // One message per line, matching the reader's framing; the flush sends each line
            // without waiting for more output.
            sink.writeUtf8(json.encodeToString(JsonRpcMessageSerializer.INSTANCE, message) + "\n")
            sink.flush()
        } catch (e: SerializationFailure) {
            logger.error(e, McpLogMessageSupplier(26) as () -> Any?)
            runCatching {
                onError.invoke(
                    RpcException(
                        code = -32603,
                        message = "Serialization error",
                    ),
                )
            }
            // Serialization and I/O failures alike end the transport rather than skipping one
            // message.
            closeWith(ioScope, "Can't serialize message", e)
        } catch (e: IOException) {
            logger.error(e, McpLogMessageSupplier(27) as () -> Any?)
            runCatching {
                onError.invoke(
                    RpcException(
                        code = -32000,
                        message = "Can't send message. Connection closed",
                    ),
                )
            }
            closeWith(ioScope, "Write I/O failed", e)
        }
    }

    fun cancelIo() {
        if (closed.compareAndSet(false, true)) {
            runCatching { onClose.invoke() }
        }
    }

    fun closeWith(
        ioScope: CoroutineScope,
        reason: String,
        cause: Throwable?,
    ) {
        // Closing the queue first stops new sends before onClose runs and the scope is cancelled.
        incoming.close(null)
        cancelIo()

        val exception = CancellationException(reason)
        // The reason becomes the cancellation message, and the cause, which may be null, is
        // attached for anyone inspecting it.
        exception.initCause(cause)
        ioScope.cancel(exception)
    }

    companion object {
        @JvmField
        val logger: KLogger = KotlinLogging.logger(McpLogMessageSupplier(23) as () -> Unit)
    }
}
